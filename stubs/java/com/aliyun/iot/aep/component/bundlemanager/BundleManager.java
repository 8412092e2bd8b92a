// Stand-in for the IoT app bundle manager: its one-time set-up.
package com.aliyun.iot.aep.component.bundlemanager;

import android.content.Context;

public class BundleManager {
    private static BundleManager instance;
    private final Context context;

    private BundleManager(Context context) {
        this.context = context;
    }

    public static BundleManager instance(Context context) {
        if (instance == null) {
            instance = new BundleManager(context);
        }
        return instance;
    }
}
