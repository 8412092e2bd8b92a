package com.belderix.johnson.listener;

/**
 * Only the device status string is passed to the handler.
 */
public interface OnDeviceClickListener {
    void OnClick(String status);
}
