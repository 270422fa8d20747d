// Stand-in for Tuya's ITuyaDevice: one device of TuyaCloud.
package com.tuya.smart.sdk.api;

import com.tuya.smart.home.sdk.TuyaCloud;

import static com.tuya.smart.home.sdk.TuyaCloud.*;

public class ITuyaDevice {
    private final String devId;

    public ITuyaDevice(String devId) {
        this.devId = devId;
    }

    /** The device leaves its home (admins only) and forgets its users, passwords and records. */
    public void removeDevice(IResultCallback callback) {
        call(() -> {
            lockHome(devId, 1).devices.remove(device(devId));
            TuyaCloud.lockUsers.removeIf(u -> u.devId.equals(devId));
            TuyaCloud.unlocks.removeIf(u -> u.devId.equals(devId));
            TuyaCloud.tempPasswords.removeIf(p -> p.devId.equals(devId));
            TuyaCloud.records.removeIf(r -> r.devId.equals(devId));
            return null;
        }, r -> callback.onSuccess(), callback::onError);
    }
}
