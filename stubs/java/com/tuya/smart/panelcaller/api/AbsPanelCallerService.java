// Stand-in for Tuya's device-panel service: a device's panel is the bundle stand-in page.
package com.tuya.smart.panelcaller.api;

import android.app.Activity;
import android.os.Bundle;

import com.tuya.smart.api.BundlePageActivity;

public abstract class AbsPanelCallerService {

    public void goPanelWithCheckAndTip(Activity activity, String devId) {
        Bundle params = new Bundle();
        params.putString("devId", devId);
        BundlePageActivity.open(activity, "panel", params);
    }
}
