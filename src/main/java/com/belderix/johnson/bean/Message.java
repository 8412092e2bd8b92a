package com.belderix.johnson.bean;

/**
 * Reply of the phone check (Gson): flag is true when the number is registered.
 */
public class Message {
    private boolean flag;

    public boolean getFlag() {
        return flag;
    }
}
