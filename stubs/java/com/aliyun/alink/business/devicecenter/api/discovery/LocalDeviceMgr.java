// Stand-in for the IoT device center: gets the bind token of a newly configured device.
package com.aliyun.alink.business.devicecenter.api.discovery;

import java.util.HashMap;
import java.util.Map;

import standin.Cloud;

public class LocalDeviceMgr {
    private static final LocalDeviceMgr INSTANCE = new LocalDeviceMgr();

    public static LocalDeviceMgr getInstance() {
        return INSTANCE;
    }

    /** The unit's bind token, from the cloud; the listener is called on the main thread. */
    public void getDeviceToken(String productKey, String deviceName, int action, final IOnDeviceTokenGetListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("productKey", productKey);
        params.put("deviceName", deviceName);
        Cloud.post("/awss/token/get", params, Cloud.iotToken, (answer, failure) -> {
            if (answer != null && answer.getIntValue("code") == 200) {
                listener.onSuccess(answer.getJSONObject("data").getString("token"));
            } else {
                listener.onFail(answer == null ? String.valueOf(failure) : answer.getString("message"));
            }
        });
    }
}
