/*
 * Carries a device's status, firmware version and last-modified time as raw strings with plain
 * accessors; callers compare the status as text and parse gmtModified themselves, since nothing is
 * converted here.
 */
package com.belderix.johnson.bean;

/**
 * Device base info (fastjson): status "3" is offline, gmtModified is epoch milliseconds.
 */
public class DeviceBaseInfoBean {
    private String status;
    private String firmwareVersion;
    private String gmtModified;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public String getGmtModified() {
        return gmtModified;
    }

    public void setGmtModified(String gmtModified) {
        this.gmtModified = gmtModified;
    }
}
