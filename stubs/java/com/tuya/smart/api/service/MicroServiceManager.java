// Stand-in for Tuya's micro-service registry: the bundles' services (family, home-page family, device panel, redirect) by interface name.
package com.tuya.smart.api.service;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;

import java.util.HashMap;
import java.util.Map;

public class MicroServiceManager {
    private static final MicroServiceManager INSTANCE = new MicroServiceManager();
    private final Map<String, Object> services = new HashMap<>();
    private ServiceEventListener serviceListener;

    private MicroServiceManager() {
        services.put(AbsBizBundleFamilyService.class.getName(), new AbsBizBundleFamilyService() {
            private long homeId;

            @Override
            public long getCurrentHomeId() {
                return homeId;
            }

            @Override
            public void setCurrentHomeId(long homeId) {
                this.homeId = homeId;
            }
        });
        services.put(AbsFamilyService.class.getName(), new AbsFamilyService() {
        });
        services.put(AbsPanelCallerService.class.getName(), new AbsPanelCallerService() {
        });
        services.put(RedirectService.class.getName(), new RedirectService());
    }

    public static MicroServiceManager getInstance() {
        return INSTANCE;
    }

    public void register(String name, Object implementation) {
        services.put(name, implementation);
    }

    /**
     * The routeListener is dropped here, so a route that no bundle implements is never reported.
     * The SDK instead hands such routes to this listener.
     */
    public void setListeners(RouteEventListener routeListener, ServiceEventListener serviceListener) {
        this.serviceListener = serviceListener;
    }

    /** The service, or null after telling the ServiceEventListener that no bundle implements it. */
    @SuppressWarnings("unchecked")
    public <T> T findServiceByInterface(String name) {
        Object service = services.get(name);
        if (service == null && serviceListener != null) {
            serviceListener.onFaild(name);
        }
        return (T) service;
    }
}
