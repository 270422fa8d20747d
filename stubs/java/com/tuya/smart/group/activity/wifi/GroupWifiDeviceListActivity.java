// Stand-in for Tuya's group bundle screen GroupWifiDeviceListActivity: the bundle page stand-in, showing its parameters.
package com.tuya.smart.group.activity.wifi;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.api.BundlePageActivity;

public class GroupWifiDeviceListActivity extends BundlePageActivity {

    public static void startAdd(Context context, String devId) {
        Bundle b = new Bundle();
        b.putString("devId", devId);
        open(context, GroupWifiDeviceListActivity.class, b);
    }

    public static void startEdit(Context context, long groupId) {
        Bundle b = new Bundle();
        b.putLong("groupId", groupId);
        open(context, GroupWifiDeviceListActivity.class, b);
    }
}
