/*
 * Single callback carrying one id string, tid, to OnOrderTimeClick.
 */
package com.belderix.johnson.listener;

public interface OnOrderTimeRalClickListener {
    void OnOrderTimeClick(String tid);
}
