package com.belderix.johnson.bean;

/**
 * Weather at the device location (Gson).
 */
public class WeatherBean {
    private ConditionBean condition;

    public ConditionBean getCondition() {
        return condition;
    }
}
