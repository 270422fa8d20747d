// Stand-in for Tuya's family service of the UI bundles: the home the bundles work in.
package com.tuya.smart.commonbiz.bizbundle.family.api;

public abstract class AbsBizBundleFamilyService {
    public abstract long getCurrentHomeId();

    public abstract void setCurrentHomeId(long homeId);
}
