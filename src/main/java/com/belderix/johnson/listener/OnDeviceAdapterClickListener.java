package com.belderix.johnson.listener;

/**
 * Identifies the tapped device by its iotId, not by a bean, and gives the PowerSwitch value to send.
 */
public interface OnDeviceAdapterClickListener {
    void OnDeviceAdapterClick(String iotId,String powerSwitch);
}
