/*
 * Flattens one timer into a single row with plain accessors. A row built only from the list reply
 * has null action values and a null cron, so code showing a timer has to handle null until the
 * detail has been copied in.
 */
package com.belderix.johnson.bean;

/**
 * One timer of a device (fastjson gives id and enable); the action values and the cron are
 * filled in from the timer's detail.
 */
public class ScenesBean {
    private String id;
    /**
     * A primitive, so a reply without enable yields false rather than null.
     */
    private boolean enable;
    private String targetTemperature;
    private String workMode;
    private String windSpeed;
    private String powerSwitch;
    /**
     * The raw cron string, copied as is; turning it into a time or a weekday is left to the
     * caller.
     */
    private String cron;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getTargetTemperature() {
        return targetTemperature;
    }

    public void setTargetTemperature(String targetTemperature) {
        this.targetTemperature = targetTemperature;
    }

    public String getWorkMode() {
        return workMode;
    }

    public void setWorkMode(String workMode) {
        this.workMode = workMode;
    }

    public String getWindSpeed() {
        return windSpeed;
    }

    public void setWindSpeed(String windSpeed) {
        this.windSpeed = windSpeed;
    }

    public String getPowerSwitch() {
        return powerSwitch;
    }

    public void setPowerSwitch(String powerSwitch) {
        this.powerSwitch = powerSwitch;
    }

    public String getCron() {
        return cron;
    }

    public void setCron(String cron) {
        this.cron = cron;
    }
}
