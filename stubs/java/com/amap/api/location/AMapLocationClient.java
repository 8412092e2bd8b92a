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

    /** One fix per start, later on the main thread, from the setting standin.location ("lat,lon,country,province,city"). */
    public void startLocation() {
        final String[] fix = System.getProperty("standin.location", "31.23,121.47,中国,上海市,上海市").split(",");
        new Handler(Looper.getMainLooper()).post(() -> listener.onLocationChanged(new AMapLocation(0,
                Double.parseDouble(fix[0]), Double.parseDouble(fix[1]), fix[2], fix[3], fix[4])));
    }
}
