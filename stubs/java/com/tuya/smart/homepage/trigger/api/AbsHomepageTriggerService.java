// Stand-in for Tuya's home-page trigger service (not registered by the stand-in: no bundle loads homes' devices).
package com.tuya.smart.homepage.trigger.api;

import com.tuya.smart.homepage.trigger.api.listener.DevicesListenerEx;

public abstract class AbsHomepageTriggerService {
    public abstract void registerDevicesListener(DevicesListenerEx listener);

    public abstract void unregisterDevicesListener(DevicesListenerEx listener);
}
