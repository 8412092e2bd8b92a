package com.belderix.johnson.listener;

/**
 * Passes the chosen hour and minute.
 */
public interface OnOrderTimeFunListener {
    public void OrderTimeFunClick(int hour,int minute);
}
