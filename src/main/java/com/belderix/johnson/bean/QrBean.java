package com.belderix.johnson.bean;

/**
 * Share key of a device, shown as a QR code (fastjson).
 */
public class QrBean {
    private String qrKey;

    public String getQrKey() {
        return qrKey;
    }

    public void setQrKey(String qrKey) {
        this.qrKey = qrKey;
    }
}
