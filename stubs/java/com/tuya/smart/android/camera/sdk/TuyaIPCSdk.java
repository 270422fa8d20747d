// Stand-in for Tuya's camera SDK entry: the P2P type of a device's camera.
package com.tuya.smart.android.camera.sdk;

import com.tuya.smart.home.sdk.TuyaCloud;

public final class TuyaIPCSdk {
    private TuyaIPCSdk() {
    }

    public static CameraInstance getCameraInstance() {
        return new CameraInstance();
    }

    public static class CameraInstance {
        /** The stand-in's locks carry a doorbell camera of P2P type 4; -1 when the device is unknown here. */
        public int getP2PType(String devId) {
            try {
                TuyaCloud.device(devId);
                return 4;
            } catch (TuyaCloud.Fail f) {
                return -1;
            }
        }
    }
}
