// Stand-in for Tuya's DashBoardBean (one weather field of a home, e.g. temp or aqi).
package com.tuya.smart.home.sdk.bean;

public class DashBoardBean {
    private String fieldName;
    private String value;

    public DashBoardBean(String fieldName, String value) {
        this.fieldName = fieldName;
        this.value = value;
    }

    public String getFieldName() {
        return fieldName;
    }

    public String getValue() {
        return value;
    }
}
