// Stand-in for the AMap location SDK: one location fix (errorCode 0 = a real fix).
package com.amap.api.location;

public class AMapLocation {
    private final int errorCode;
    private double latitude;
    private double longitude;
    private String country;
    private String province;
    private String city;

    AMapLocation(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    @Override
    public String toString() {
        return "AMapLocation{errorCode=" + errorCode + ", latitude=" + latitude + ", longitude=" + longitude
                + ", country=" + country + ", province=" + province + ", city=" + city + "}";
    }
}
