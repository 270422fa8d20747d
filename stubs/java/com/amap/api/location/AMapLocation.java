// Stand-in for AMap's AMapLocation: a fix (errorCode 0) or why there is none.
package com.amap.api.location;

/**
 * Unlike AMap's class, which extends android.location.Location, this stub holds only a position
 * and an error.
 */
public class AMapLocation {
    private final double latitude, longitude;
    private final int errorCode;
    private final String errorInfo;

    public AMapLocation(double latitude, double longitude, int errorCode, String errorInfo) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }
}
