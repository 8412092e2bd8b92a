/*
 * Describes one bound device: identity and display fields as plain strings, plus six Property
 * holders for switch, current and target temperature, mode, wind speed and Wi-Fi signal. Each
 * holder is created with the object, so callers can write getX().setValue(...) without a null
 * check. A setter can still replace a holder with null, or make two devices share one instance.
 */
package com.belderix.johnson.bean;

/**
 * One device bound to the account (fastjson). The property holders start empty, because the
 * binding list carries no property values; they are filled later from property replies and pushes.
 */
public class DeviceBean {
    /**
     * The device id is the only field that tells one device from another; nothing here checks that
     * it is set.
     */
    private String iotId;
    private String nickName;
    private String productName;
    private String categoryImage;
    private String status;
    /**
     * Created here so that this getter and the other property getters return a non-null holder
     * until a setter replaces it; the holder's value stays null until it is filled.
     */
    private Property powerSwitch = new Property();
    private Property currentTemperature = new Property();
    private Property targetTemperature = new Property();
    private Property workMode = new Property();
    private Property windSpeed = new Property();
    /**
     * Renaming this field or its accessors changes the JSON key it maps to, so the mixed case and
     * underscore are kept as they are.
     */
    private Property wiFI_RSSI = new Property();

    public String getIotId() {
        return iotId;
    }

    public void setIotId(String iotId) {
        this.iotId = iotId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getCategoryImage() {
        return categoryImage;
    }

    public void setCategoryImage(String categoryImage) {
        this.categoryImage = categoryImage;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Property getPowerSwitch() {
        return powerSwitch;
    }

    /**
     * Replaces the holder rather than copying its value, so passing null undoes the non-null
     * default and passing another object's Property makes both share it.
     */
    public void setPowerSwitch(Property powerSwitch) {
        this.powerSwitch = powerSwitch;
    }

    public Property getCurrentTemperature() {
        return currentTemperature;
    }

    public void setCurrentTemperature(Property currentTemperature) {
        this.currentTemperature = currentTemperature;
    }

    public Property getTargetTemperature() {
        return targetTemperature;
    }

    public void setTargetTemperature(Property targetTemperature) {
        this.targetTemperature = targetTemperature;
    }

    public Property getWorkMode() {
        return workMode;
    }

    public void setWorkMode(Property workMode) {
        this.workMode = workMode;
    }

    public Property getWindSpeed() {
        return windSpeed;
    }

    public void setWindSpeed(Property windSpeed) {
        this.windSpeed = windSpeed;
    }

    public Property getWiFI_RSSI() {
        return wiFI_RSSI;
    }

    public void setWiFI_RSSI(Property wiFI_RSSI) {
        this.wiFI_RSSI = wiFI_RSSI;
    }

    /**
     * A device property value, JSON {"value": ...}.
     */
    public static class Property {
        /**
         * Every property is kept as a string, numeric ones included, so callers parse the value
         * themselves.
         */
        private String value;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
