package com.belderix.johnson.listener;

/**
 * Both funtype and data are plain ints chosen by the caller.
 */
public interface OnOrderTimeFunListener {
    public void OrderTimeFunClick(int funtype,int data);
}
