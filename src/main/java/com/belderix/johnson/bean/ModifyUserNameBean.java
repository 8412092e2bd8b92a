package com.belderix.johnson.bean;

/**
 * Request body (Gson): {"username": ...}, the new user name.
 */
public class ModifyUserNameBean {
    private String username;

    public ModifyUserNameBean(String username) {
        this.username = username;
    }
}
