/*
 * Collects the key strings under which user profile, tokens, login state, password and expiry
 * values are stored in shared preferences.
 */
package com.belderix.johnson.utils;

/**
 * Shared key 集合
 */
public class SharedKeyUtils {

    // 用户昵称
    public static String USERNICKNAME = "USERNICKNAME";

    public static String USERAVATOR = "USERAVATOR";

    public  static  String USERPHONE = "USERPHONE";

    /**
     * These fields are not final, so assigning to one changes the key for every reader and writer.
     */
    public static String ACCESSTOKEN = "ACCESSTOKEN";

    public static String REFRESHTOKEN = "REFRESHTOKEN";

    /**
     * 用户登录
     */
    public static String ISLOGIN = "ISLOGIN";

    /**
     * 用户密码
     */
    public static String USERPASSWORD = "USERPASSWORD";

    public static String DEVICENICKNAME = "DEVICENICKNAME";
    public static String EXPIRESIN = "EXPIRESIN";
    public static String EXPIRESAT = "EXPIRESAT";

}
