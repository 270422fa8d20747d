// Stand-in for Tuya's MicroContext: the way to the micro-service registry.
package com.tuya.smart.api;

import com.tuya.smart.api.service.MicroServiceManager;

public final class MicroContext {
    private MicroContext() {
    }

    public static MicroServiceManager getServiceManager() {
        return MicroServiceManager.getInstance();
    }

    public static <T> T findServiceByInterface(String name) {
        return MicroServiceManager.getInstance().findServiceByInterface(name);
    }
}
