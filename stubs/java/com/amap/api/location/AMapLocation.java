// Stand-in for the AMap location SDK: one location fix (errorCode 0 = a real fix).
package com.amap.api.location;

/**
 * Unlike AMap's class, which extends android.location.Location, this keeps only these six values
 * and has no Location methods.
 */
public class AMapLocation {
    private final int errorCode;
    private final double latitude;
    private final double longitude;
    private final String country;
    private final String province;
    private final String city;

    AMapLocation(int errorCode, double latitude, double longitude, String country, String province, String city) {
        this.errorCode = errorCode;
        this.latitude = latitude;
        this.longitude = longitude;
        this.country = country;
        this.province = province;
        this.city = city;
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
