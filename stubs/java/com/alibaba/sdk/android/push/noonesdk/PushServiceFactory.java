// Stand-in for the cloud push SDK: set-up and the push service with a stable device id.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.UUID;

public class PushServiceFactory {
    private static CloudPushService service;

    public static void init(final Context context) {
        service = new CloudPushService() {
            @Override
            public void register(Context c, CommonCallback callback) {
                callback.onSuccess(getDeviceId());
            }

            @Override
            public String getDeviceId() {
                // A random id made once and kept in the app's own preferences.
                SharedPreferences sp = context.getSharedPreferences("push_stand_in", Context.MODE_PRIVATE);
                String id = sp.getString("device_id", null);
                if (id == null) {
                    id = UUID.randomUUID().toString().replace("-", "");
                    sp.edit().putString("device_id", id).apply();
                }
                return id;
            }
        };
    }

    public static CloudPushService getCloudPushService() {
        return service;
    }
}
