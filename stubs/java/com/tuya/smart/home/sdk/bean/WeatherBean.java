// Stand-in for Tuya's WeatherBean (the weather sketch of a place).
package com.tuya.smart.home.sdk.bean;

public class WeatherBean {
    private String condition;
    private String iconUrl;

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
