package com.belderix.johnson.bean;

/**
 * Tokens given by login, registration and code login (Gson; keys in snake_case).
 */
public class TokenBean {
    private String access_token;
    private String refresh_token;
    private String expires_in;
    private String expires_at;

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getExpires_in() {
        return expires_in;
    }

    public String getExpires_at() {
        return expires_at;
    }
}
