// Stand-in for the IoT credential SDK: gives the IoT token of the signed-in account.
package com.aliyun.iot.aep.sdk.credential.IotCredentialManager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.aliyun.iot.aep.sdk.credential.data.IoTCredentialData;
import com.aliyun.iot.aep.sdk.login.ILoginAdapter;

import standin.Cloud;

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
        // The token of the session the sign-in opened; none before sign-in or after logout.
        final String token = Cloud.iotToken;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (token == null) {
                listener.onRefreshIoTCredentialFailed(new IoTCredentialManageError());
            } else {
                IoTCredentialData data = new IoTCredentialData();
                data.iotToken = token;
                listener.onRefreshIoTCredentialSuccess(data);
            }
        });
    }
}
