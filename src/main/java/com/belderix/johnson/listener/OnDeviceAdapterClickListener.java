package com.belderix.johnson.listener;

/**
 * Identifies the tapped device by productKey and deviceName, not by a bean.
 */
public interface OnDeviceAdapterClickListener {
    void OnDeviceAdapterClick(String productKey,String deviceName);
}
