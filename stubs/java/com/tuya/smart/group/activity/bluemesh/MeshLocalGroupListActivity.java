// Stand-in for Tuya's group bundle screen MeshLocalGroupListActivity: the bundle page stand-in, showing its parameters.
package com.tuya.smart.group.activity.bluemesh;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.api.BundlePageActivity;

public class MeshLocalGroupListActivity extends BundlePageActivity {

    public static void startLocalEdit(Context context, String localId, String meshId, String vendorId) {
        Bundle b = new Bundle();
        b.putString("localId", localId);
        b.putString("meshId", meshId);
        b.putString("vendorId", vendorId);
        open(context, MeshLocalGroupListActivity.class, b);
    }
}
