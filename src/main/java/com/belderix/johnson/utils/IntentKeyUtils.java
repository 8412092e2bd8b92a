/*
 * Holds the string keys used to put and read Intent extras, so that the sending and receiving
 * screens agree on names.
 */
package com.belderix.johnson.utils;

/**
 * Intent 传参key
 */
public class IntentKeyUtils {

    public static final String FAQID = "FaqId";
    /**
     * 用户名
     */
    public static final String USERNAME = "UserName";

    public static final String DEVICENAME = "DeviceName";


    public static final String SCENCEID = "sceneId";

    public static final String PHONENUM = "Phone_Num";

    public static final String NICKNAME = "nickname";

    public static final String IOTID = "iotId";
}
