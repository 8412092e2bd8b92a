package com.belderix.johnson.config;

/**
 * App settings.
 */
public class JSConfig {
    public static final String APPID = "30000001";
    // Backend REST base and image prefix: the cloud stand-in server on this machine (-Dcloud.url moves it).
    public static final String BASEURL = System.getProperty("cloud.url", "http://127.0.0.1:18765/");
    // Router address of the network-configuration page.
    public static final String CONFIGNET = "link://router/connectConfig";
}
