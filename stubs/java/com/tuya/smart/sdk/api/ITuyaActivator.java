// Stand-in for Tuya's ITuyaActivator: a pairing run. The device in pairing mode is found after a second and bound to
// the home a second later (a Wi-Fi door lock); stop() or onDestroy() cancels what has not happened yet.
package com.tuya.smart.sdk.api;

import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.sdk.bean.DeviceBean;

public class ITuyaActivator {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TuyaCloud.Op<Long> home;
    private final long timeOut;
    private final ITuyaSmartActivatorListener listener;

    /** home: checks the request and names the home the device joins. */
    public ITuyaActivator(TuyaCloud.Op<Long> home, long timeOut, ITuyaSmartActivatorListener listener) {
        this.home = home;
        this.timeOut = timeOut;
        this.listener = listener;
    }

    public void start() {
        long homeId;
        try {
            homeId = home.run();
            if (timeOut < 2) throw TuyaCloud.fail("TIMEOUT", "配网超时");
        } catch (TuyaCloud.Fail f) {
            handler.post(() -> listener.onError(f.code, f.getMessage()));
            return;
        }
        DeviceBean found = new DeviceBean();
        found.setName("Wi-Fi智能门锁");
        handler.postDelayed(() -> listener.onStep("device_find", found), 1000);
        handler.postDelayed(() -> {
            if (TuyaCloud.home(homeId) == null) {
                listener.onError("HOME_NOT_EXIST", "家庭不存在");
                return;
            }
            DeviceBean device = TuyaCloud.addDevice(homeId, found.getName());
            listener.onStep("device_bind_success", device);
            listener.onActiveSuccess(device);
        }, 2000);
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        stop();
    }
}
