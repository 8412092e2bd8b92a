// Stand-in for the AMap location SDK: the location client and its privacy switches.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private static boolean privacyShown;
    private static boolean privacyAgreed;

    private final Context context;
    private AMapLocationListener listener;
    private AMapLocationClientOption option;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean started;

    public AMapLocationClient(Context context) throws Exception {
        this.context = context;
    }

    public static void updatePrivacyShow(Context context, boolean contains, boolean show) {
        privacyShown = contains && show;
    }

    public static void updatePrivacyAgree(Context context, boolean agree) {
        privacyAgreed = agree;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /**
     * One fix per start, later on the main thread, from the setting standin.location ("lat,lon,country,province,city");
     * a setting of one number is a failed fix with that error code (e.g. 12, no location permission): no place, 0,0.
     */
    public void startLocation() {
        final String[] fix = System.getProperty("standin.location", "31.23,121.47,中国,上海市,上海市").split(",");
        started = true;
        main.post(() -> {
            if (started) {
                listener.onLocationChanged(fix.length == 1 ? new AMapLocation(Integer.parseInt(fix[0]), 0, 0, "", "", "")
                        : new AMapLocation(0, Double.parseDouble(fix[0]), Double.parseDouble(fix[1]), fix[2], fix[3], fix[4]));
            }
        });
    }

    /** A fix not yet delivered is dropped. */
    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        stopLocation();
    }
}
