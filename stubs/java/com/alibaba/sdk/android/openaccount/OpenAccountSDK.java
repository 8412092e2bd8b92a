// Stand-in for the OpenAccount SDK: debug switch and service lookup.
package com.alibaba.sdk.android.openaccount;

import android.os.Handler;
import android.os.Looper;

public class OpenAccountSDK {
    // No account server is wired to this stand-in yet: every auth-code login fails on the main thread.
    private static final OpenAccountService SERVICE = (context, authCode, callback) ->
            new Handler(Looper.getMainLooper()).post(() -> callback.onFailure(-1, "cloud not reachable"));

    public static void turnOnDebug() {
        // The stand-in has no extra logs to switch on.
    }

    public static <T> T getService(Class<T> type) {
        return type.cast(SERVICE);
    }
}
