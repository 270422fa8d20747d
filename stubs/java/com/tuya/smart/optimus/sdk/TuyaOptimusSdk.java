// Stand-in for Tuya's optimus SDK entry: hands out the lock manager.
package com.tuya.smart.optimus.sdk;

import android.content.Context;

import com.tuya.smart.optimus.lock.api.ITuyaLockManager;

public final class TuyaOptimusSdk {
    private TuyaOptimusSdk() {
    }

    /** Nothing to set up: the locks live in TuyaCloud. */
    public static void init(Context context) {
    }

    @SuppressWarnings("unchecked")
    public static <T> T getManager(Class<T> managerClass) {
        if (managerClass == ITuyaLockManager.class) return (T) new ITuyaLockManager();
        throw new IllegalArgumentException("no manager " + managerClass.getName());
    }
}
