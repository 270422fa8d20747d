// Stand-in for Tuya's pairing-bundle settings: pairing goes to the family service's current home.
package com.tuya.smart.activator.config.api;

import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService;

public class TuyaDeviceActivatorImpl {
    private static final TuyaDeviceActivatorImpl INSTANCE = new TuyaDeviceActivatorImpl();

    public static TuyaDeviceActivatorImpl getInstance() {
        return INSTANCE;
    }

    public long getCurrentHomeId() {
        AbsBizBundleFamilyService family = MicroServiceManager.getInstance()
                .findServiceByInterface(AbsBizBundleFamilyService.class.getName());
        return family.getCurrentHomeId();
    }
}
