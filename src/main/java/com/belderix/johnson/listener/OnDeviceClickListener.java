package com.belderix.johnson.listener;

/**
 * Only the chosen product's productKey is passed to the handler.
 */
public interface OnDeviceClickListener {
    void OnClick(String productKey);
}
