// Stand-in for Tuya's ConfigLimitBean: how many devices a home may hold.
package com.tuya.smart.homepage.bean;

public class ConfigLimitBean {
    private final long allowMaxNum;

    public ConfigLimitBean(long allowMaxNum) {
        this.allowMaxNum = allowMaxNum;
    }

    public long getAllowMaxNum() {
        return allowMaxNum;
    }
}
