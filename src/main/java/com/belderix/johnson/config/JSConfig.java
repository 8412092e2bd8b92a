package com.belderix.johnson.config;

/**
 * App settings.
 */
public class JSConfig {
    public static final String APPID = "30000001";
    // The cloud stand-in server on this machine: backend REST base and image prefix.
    public static final String BASEURL = "http://127.0.0.1:18765/";
    // Router address of the network-configuration page.
    public static final String CONFIGNET = "link://router/connectConfig";
}
