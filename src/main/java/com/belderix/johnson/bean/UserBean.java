/*
 * User name, phone and avatar of the signed-in account as read-only strings; each is null when the
 * reply omits it.
 */
package com.belderix.johnson.bean;

/**
 * The signed-in user (Gson).
 */
public class UserBean {
    private String username;
    private String phone;
    private String avatar;

    public String getUsername() {
        return username;
    }

    public String getPhone() {
        return phone;
    }

    public String getAvatar() {
        return avatar;
    }
}
