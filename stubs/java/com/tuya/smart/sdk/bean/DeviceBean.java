// Stand-in for Tuya's DeviceBean (a device of a home).
package com.tuya.smart.sdk.bean;

public class DeviceBean {
    private String devId;
    private String name;
    private String iconUrl;
    private long activeTime;
    private String meshId;
    private boolean beacon;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public long getActiveTime() {
        return activeTime;
    }

    public void setActiveTime(long activeTime) {
        this.activeTime = activeTime;
    }

    public String getMeshId() {
        return meshId;
    }

    public boolean isBeacon() {
        return beacon;
    }
}
