// Stand-in for the IoT login SDK: keeps the login adapter and logs out through it.
package com.aliyun.iot.aep.sdk.login;

import android.content.Context;

public class LoginBusiness {
    private static ILoginAdapter loginAdapter;
    private static String env;

    public static void init(Context context, ILoginAdapter adapter, boolean debug, String environment) {
        loginAdapter = adapter;
        env = environment;
    }

    public static void logout(ILogoutCallback callback) {
        loginAdapter.logout(callback);
    }
}
