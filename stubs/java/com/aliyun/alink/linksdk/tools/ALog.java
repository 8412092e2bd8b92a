// Stand-in for the IoT SDK logger: writes to the Android log.
package com.aliyun.alink.linksdk.tools;

import android.util.Log;

public class ALog {
    private static byte level;

    public static void setLevel(byte newLevel) {
        level = newLevel;
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
