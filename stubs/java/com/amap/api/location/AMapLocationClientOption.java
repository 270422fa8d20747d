// Stand-in for AMap's AMapLocationClientOption (the settings the app makes; the stand-in client needs none).
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationPurpose { SignIn }

    public enum AMapLocationMode { Hight_Accuracy }

    /**
     * Unset fields read null and false here, while AMap's option defaults to Hight_Accuracy mode
     * with addresses on.
     */
    private AMapLocationPurpose locationPurpose;
    private AMapLocationMode locationMode;
    private boolean needAddress;

    public AMapLocationPurpose getLocationPurpose() {
        return locationPurpose;
    }

    public void setLocationPurpose(AMapLocationPurpose purpose) {
        locationPurpose = purpose;
    }

    public AMapLocationMode getLocationMode() {
        return locationMode;
    }

    public void setLocationMode(AMapLocationMode mode) {
        locationMode = mode;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }

    public void setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }
}
