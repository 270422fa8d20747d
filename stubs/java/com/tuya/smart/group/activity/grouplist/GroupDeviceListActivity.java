// Stand-in for Tuya's group bundle screen GroupDeviceListActivity: the bundle page stand-in, showing its parameters.
package com.tuya.smart.group.activity.grouplist;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.api.BundlePageActivity;

public class GroupDeviceListActivity extends BundlePageActivity {

    public static void startAdd(Context context, String productId, String devId) {
        Bundle b = new Bundle();
        b.putString("productId", productId);
        b.putString("devId", devId);
        open(context, GroupDeviceListActivity.class, b);
    }

    public static void startEdit(Context context, long groupId) {
        Bundle b = new Bundle();
        b.putLong("groupId", groupId);
        open(context, GroupDeviceListActivity.class, b);
    }
}
