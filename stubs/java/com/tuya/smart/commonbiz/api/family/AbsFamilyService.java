// Stand-in for Tuya's family service of the home page: the current home (the bundles' current home in TuyaCloud)
// and the cache of the homes' extra facts.
package com.tuya.smart.commonbiz.api.family;

import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.bean.FamilyExtraInfoBean;
import com.tuya.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService;
import com.tuya.smart.home.sdk.TuyaCloud;

import java.util.HashMap;
import java.util.Map;

public abstract class AbsFamilyService {
    private final Map<Long, FamilyExtraInfoBean> extras = new HashMap<>();

    public long getCurrentHomeId() {
        AbsBizBundleFamilyService family = MicroServiceManager.getInstance()
                .findServiceByInterface(AbsBizBundleFamilyService.class.getName());
        return family.getCurrentHomeId();
    }

    public String getCurrentHomeName() {
        TuyaCloud.Home h = TuyaCloud.home(getCurrentHomeId());
        return h == null ? null : h.name;
    }

    public Map<Long, FamilyExtraInfoBean> getHomeExtraCache() {
        return extras;
    }

    public void onDestroy() {
        extras.clear();
    }
}
