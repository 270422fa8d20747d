// Stand-in for Tuya's group bundle screen MeshGroupListActivity: the bundle page stand-in, showing its parameters.
package com.tuya.smart.group.activity.bluemesh;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.api.BundlePageActivity;

public class MeshGroupListActivity extends BundlePageActivity {

    public static void startEdit(Context context, String productId, String meshId, long groupId, String vendorId) {
        open(context, MeshGroupListActivity.class, mesh(null, productId, meshId, groupId, vendorId));
    }

    public static void startAdd(Context context, String devId, String productId, String meshId, String vendorId) {
        open(context, MeshGroupListActivity.class, mesh(devId, productId, meshId, 0, vendorId));
    }
}
