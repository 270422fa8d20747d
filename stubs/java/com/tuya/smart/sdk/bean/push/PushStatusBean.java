// Stand-in for Tuya's PushStatusBean (whether push is on for the user).
package com.tuya.smart.sdk.bean.push;

public class PushStatusBean {
    private final boolean isPushEnable;

    public PushStatusBean(boolean isPushEnable) {
        this.isPushEnable = isPushEnable;
    }

    public boolean isPushEnable() {
        return isPushEnable;
    }
}
