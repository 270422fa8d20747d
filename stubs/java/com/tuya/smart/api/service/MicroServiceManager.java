// Stand-in for Tuya's micro-service registry: the bundles' services (family, home-page family, device panel) by interface name.
package com.tuya.smart.api.service;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;

import java.util.HashMap;
import java.util.Map;

public class MicroServiceManager {
    private static final MicroServiceManager INSTANCE = new MicroServiceManager();
    private final Map<String, Object> services = new HashMap<>();

    private MicroServiceManager() {
        services.put(AbsBizBundleFamilyService.class.getName(), new AbsBizBundleFamilyService() {
        });
        services.put(AbsFamilyService.class.getName(), new AbsFamilyService() {
        });
        services.put(AbsPanelCallerService.class.getName(), new AbsPanelCallerService() {
        });
    }

    public static MicroServiceManager getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public <T> T findServiceByInterface(String name) {
        return (T) services.get(name);
    }
}
