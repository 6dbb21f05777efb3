// Stand-in for the AMap location SDK's location result: error code 0 with the place, or an error
// code and its text.
package com.amap.api.location;

public class AMapLocation {
    public static final int LOCATION_SUCCESS = 0;
    /**
     * No place could be had (no location setting).
     */
    public static final int ERROR_CODE_FAILURE_LOCATION = 12;
    /**
     * Where the place came from: here always the setting, as a GPS fix.
     */
    private static final int LOCATION_TYPE_GPS = 1;

    private final int errorCode;
    private final String errorInfo;
    private final String province;
    private final String city;
    private final double latitude;
    private final double longitude;
    private final boolean withAddress;
    private final long time = System.currentTimeMillis();

    private AMapLocation(int errorCode, String errorInfo, String province, String city, double latitude,
            double longitude, boolean withAddress) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.province = province;
        this.city = city;
        this.latitude = latitude;
        this.longitude = longitude;
        this.withAddress = withAddress;
    }

    static AMapLocation place(String province, String city, double latitude, double longitude, boolean withAddress) {
        return new AMapLocation(LOCATION_SUCCESS, "success", province, city, latitude, longitude, withAddress);
    }

    static AMapLocation error(int code, String info) {
        return new AMapLocation(code, info, "", "", 0, 0, false);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    /**
     * Always 1 on success, whatever the fix came from, where AMap reports the real source of each
     * fix.
     */
    public int getLocationType() {
        return errorCode == LOCATION_SUCCESS ? LOCATION_TYPE_GPS : 0;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Accuracy is always 0 here, where AMap gives each fix's accuracy in metres.
     */
    public float getAccuracy() {
        return 0f;
    }

    public long getTime() {
        return time;
    }

    public String getAddress() {
        return withAddress ? province + city : "";
    }

    public String getCountry() {
        return withAddress && errorCode == LOCATION_SUCCESS ? "中国" : "";
    }

    public String getProvince() {
        return withAddress ? province : "";
    }

    public String getCity() {
        return withAddress ? city : "";
    }

    /**
     * District, street, number and codes stay empty here even when an address is asked for, unlike
     * AMap.
     */
    public String getDistrict() {
        return "";
    }

    public String getStreet() {
        return "";
    }

    public String getStreetNum() {
        return "";
    }

    public String getCityCode() {
        return "";
    }

    public String getAdCode() {
        return "";
    }
}
