// Stand-in for the AMap location SDK: options of a location client.
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Hight_Accuracy
    }

    private AMapLocationMode locationMode;
    private long interval;
    private boolean sensorEnable;

    public void setLocationMode(AMapLocationMode mode) {
        locationMode = mode;
    }

    public void setInterval(long millis) {
        interval = millis;
    }

    public void setSensorEnable(boolean enable) {
        sensorEnable = enable;
    }
}
