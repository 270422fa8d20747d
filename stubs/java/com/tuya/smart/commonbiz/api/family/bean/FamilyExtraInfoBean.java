// Stand-in for Tuya's FamilyExtraInfoBean: extra facts of a home (the default home is the user's first one).
package com.tuya.smart.commonbiz.api.family.bean;

public class FamilyExtraInfoBean {
    private final boolean defaultHome;

    public FamilyExtraInfoBean(boolean defaultHome) {
        this.defaultHome = defaultHome;
    }

    public boolean getDefaultHome() {
        return defaultHome;
    }
}
