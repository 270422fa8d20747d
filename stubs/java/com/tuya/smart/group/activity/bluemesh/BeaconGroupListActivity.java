// Stand-in for Tuya's group bundle screen BeaconGroupListActivity: the bundle page stand-in, showing its parameters.
package com.tuya.smart.group.activity.bluemesh;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.api.BundlePageActivity;

public class BeaconGroupListActivity extends BundlePageActivity {

    public static void startBeaconGroupEdit(Context context, long groupId) {
        Bundle b = new Bundle();
        b.putLong("groupId", groupId);
        open(context, BeaconGroupListActivity.class, b);
    }

    public static void startBeaconGroupAdd(Context context, String productId, String devId) {
        Bundle b = new Bundle();
        b.putString("productId", productId);
        b.putString("devId", devId);
        open(context, BeaconGroupListActivity.class, b);
    }
}
