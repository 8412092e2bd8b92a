// Stand-in for the IoT device center: gets the bind token of a newly configured device.
package com.aliyun.alink.business.devicecenter.api.discovery;

import android.os.Handler;
import android.os.Looper;

public class LocalDeviceMgr {
    private static final LocalDeviceMgr INSTANCE = new LocalDeviceMgr();

    public static LocalDeviceMgr getInstance() {
        return INSTANCE;
    }

    public void getDeviceToken(String productKey, String deviceName, int action, final IOnDeviceTokenGetListener listener) {
        // No cloud is wired to this stand-in yet: the token cannot be had.
        new Handler(Looper.getMainLooper()).post(() -> listener.onFail("cloud not reachable"));
    }
}
