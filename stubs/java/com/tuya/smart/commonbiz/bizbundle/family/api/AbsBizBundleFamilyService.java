// Stand-in for Tuya's family service of the UI bundles: the home the bundles work in.
package com.tuya.smart.commonbiz.bizbundle.family.api;

public abstract class AbsBizBundleFamilyService {
    private long currentHomeId;

    public long getCurrentHomeId() {
        return currentHomeId;
    }

    public void setCurrentHomeId(long homeId) {
        currentHomeId = homeId;
    }
}
