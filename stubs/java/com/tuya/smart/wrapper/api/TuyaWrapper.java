// Stand-in for Tuya's bundle wrapper: starts the bundles' routing and lets the app put its own
// implementation of a bundle service in the registry.
package com.tuya.smart.wrapper.api;

import android.app.Application;

import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.api.service.RouteEventListener;
import com.tuya.smart.api.service.ServiceEventListener;

public final class TuyaWrapper {
    private TuyaWrapper() {
    }

    public static void init(Application application, RouteEventListener routeListener, ServiceEventListener serviceListener) {
        MicroServiceManager.getInstance().setListeners(routeListener, serviceListener);
    }

    public static <T> void registerService(Class<T> service, T implementation) {
        MicroServiceManager.getInstance().register(service.getName(), implementation);
    }
}
