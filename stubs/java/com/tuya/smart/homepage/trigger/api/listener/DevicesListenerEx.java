// Stand-in for Tuya's DevicesListenerEx: told when a home's devices are loaded.
package com.tuya.smart.homepage.trigger.api.listener;

import android.app.Activity;

import com.tuya.smart.home.sdk.bean.HomeBean;

public abstract class DevicesListenerEx {
    public abstract void onDevicesReady(Activity activity, HomeBean homeBean);
}
