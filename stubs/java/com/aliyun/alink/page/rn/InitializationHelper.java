// Stand-in for the IoT React Native container: its set-up with environment and language.
package com.aliyun.alink.page.rn;

import android.content.Context;

public class InitializationHelper {
    private static String env;
    private static String serverEnv;
    private static String language;

    public static void initialize(Context context, String environment, String server, String lang) {
        env = environment;
        serverEnv = server;
        language = lang;
    }
}
