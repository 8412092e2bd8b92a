package com.belderix.johnson.bean;

/**
 * Reply of the avatar upload (Gson): the image path relative to JSConfig.BASEURL.
 */
public class UpLoadBean {
    private String img_path;

    public String getImg_path() {
        return img_path;
    }
}
