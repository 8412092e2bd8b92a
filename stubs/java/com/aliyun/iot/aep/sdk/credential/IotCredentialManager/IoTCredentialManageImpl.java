// Stand-in for the IoT credential SDK: gives the IoT token of the signed-in account.
package com.aliyun.iot.aep.sdk.credential.IotCredentialManager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.aliyun.iot.aep.sdk.login.ILoginAdapter;

public class IoTCredentialManageImpl {
    private static final IoTCredentialManageImpl INSTANCE = new IoTCredentialManageImpl();
    private static ILoginAdapter loginAdapter;
    private static String appKey;

    public static void init(ILoginAdapter adapter, String key) {
        loginAdapter = adapter;
        appKey = key;
    }

    public static IoTCredentialManageImpl getInstance(Context context) {
        return INSTANCE;
    }

    public void asyncRefreshIoTCredential(final IoTCredentialListener listener) {
        // No cloud session can be opened by this stand-in yet, so there is no token to give.
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onRefreshIoTCredentialFailed(new IoTCredentialManageError()));
    }
}
