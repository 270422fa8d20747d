// Stand-in for Tuya's pairing bundle: its screen is the bundle stand-in page.
package com.tuya.smart.activator.config.api;

import android.app.Activity;
import android.os.Bundle;

import com.tuya.smart.api.BundlePageActivity;

public final class TuyaDeviceActivatorManager {
    private TuyaDeviceActivatorManager() {
    }

    public static void startDeviceActiveAction(Activity activity, long homeId) {
        Bundle params = new Bundle();
        params.putLong("homeId", homeId);
        BundlePageActivity.open(activity, "device_activator", params);
    }
}
