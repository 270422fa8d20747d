// Stand-in for Tuya's lock manager: the Wi-Fi lock handle of a device.
package com.tuya.smart.optimus.lock.api;

public class ITuyaLockManager {

    public ITuyaWifiLock getWifiLock(String devId) {
        return new ITuyaWifiLock(devId);
    }
}
