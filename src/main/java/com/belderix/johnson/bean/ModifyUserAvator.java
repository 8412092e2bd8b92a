package com.belderix.johnson.bean;

/**
 * Request body (Gson): {"avatar": ...}, the new avatar URL.
 */
public class ModifyUserAvator {
    private String avatar;

    public ModifyUserAvator(String avatar) {
        this.avatar = avatar;
    }
}
