/*
 * Holds only a home's numeric id, which stays 0 when it is never set.
 */
package com.example.laidianapp.tuya.bean;

/**
 * 设备所在家庭（tuya.m.device.family.get）
 */
public class HomeInfoBean {
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
