/*
 * Holds one reading of a device's properties: eight Property fields plus the device id. Unlike
 * DeviceBean, nothing is preallocated, so each field stays null when the reply or push omits that
 * property. A null field therefore means "not reported", which lets callers tell a partial update
 * apart from a value that was reported.
 */
package com.belderix.johnson.bean;

/**
 * Property values of one device (fastjson), keyed by the device-model identifiers PowerSwitch,
 * WiFI_RSSI and so on (matched case-insensitively). iotId is set by the caller.
 */
public class DeviceOpreationBean {
    private String iotId;
    /**
     * Typed as DeviceBean.Property, so a reported holder can be passed straight to a DeviceBean
     * setter; the object is then shared between the two beans, not copied.
     */
    private DeviceBean.Property powerSwitch;
    private DeviceBean.Property currentTemperature;
    private DeviceBean.Property targetTemperature;
    private DeviceBean.Property workMode;
    private DeviceBean.Property windSpeed;
    private DeviceBean.Property wiFI_RSSI;
    /**
     * verticalSwitch and horizontalSwitch have no counterpart in DeviceBean, so copying a reading
     * field by field into a DeviceBean drops these two.
     */
    private DeviceBean.Property verticalSwitch;
    private DeviceBean.Property horizontalSwitch;

    /**
     * Has no JSON source among the property values; it stays null unless it is set explicitly.
     */
    public String getIotId() {
        return iotId;
    }

    public void setIotId(String iotId) {
        this.iotId = iotId;
    }

    public DeviceBean.Property getPowerSwitch() {
        return powerSwitch;
    }

    public void setPowerSwitch(DeviceBean.Property powerSwitch) {
        this.powerSwitch = powerSwitch;
    }

    public DeviceBean.Property getCurrentTemperature() {
        return currentTemperature;
    }

    public void setCurrentTemperature(DeviceBean.Property currentTemperature) {
        this.currentTemperature = currentTemperature;
    }

    public DeviceBean.Property getTargetTemperature() {
        return targetTemperature;
    }

    public void setTargetTemperature(DeviceBean.Property targetTemperature) {
        this.targetTemperature = targetTemperature;
    }

    public DeviceBean.Property getWorkMode() {
        return workMode;
    }

    public void setWorkMode(DeviceBean.Property workMode) {
        this.workMode = workMode;
    }

    public DeviceBean.Property getWindSpeed() {
        return windSpeed;
    }

    public void setWindSpeed(DeviceBean.Property windSpeed) {
        this.windSpeed = windSpeed;
    }

    public DeviceBean.Property getWiFI_RSSI() {
        return wiFI_RSSI;
    }

    public void setWiFI_RSSI(DeviceBean.Property wiFI_RSSI) {
        this.wiFI_RSSI = wiFI_RSSI;
    }

    public DeviceBean.Property getVerticalSwitch() {
        return verticalSwitch;
    }

    public void setVerticalSwitch(DeviceBean.Property verticalSwitch) {
        this.verticalSwitch = verticalSwitch;
    }

    public DeviceBean.Property getHorizontalSwitch() {
        return horizontalSwitch;
    }

    public void setHorizontalSwitch(DeviceBean.Property horizontalSwitch) {
        this.horizontalSwitch = horizontalSwitch;
    }
}
