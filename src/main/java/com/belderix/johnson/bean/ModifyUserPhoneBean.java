package com.belderix.johnson.bean;

/**
 * Request body (Gson): {"phone": ...}, the new phone number.
 */
public class ModifyUserPhoneBean {
    private String phone;

    public ModifyUserPhoneBean(String phone) {
        this.phone = phone;
    }
}
