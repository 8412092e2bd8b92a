/*
 * Read-only weather reading: tips, temperature, icon code and condition text are strings with no
 * setters, so only parsing fills them, and each stays null when the reply lacks it.
 */
package com.belderix.johnson.bean;

/**
 * Current weather condition (Gson): icon is a code "0".."46".
 */
public class ConditionBean {
    private String tips;
    private String temp;
    private String icon;
    private String condition;

    public String getTips() {
        return tips;
    }

    public String getTemp() {
        return temp;
    }

    public String getIcon() {
        return icon;
    }

    public String getCondition() {
        return condition;
    }
}
