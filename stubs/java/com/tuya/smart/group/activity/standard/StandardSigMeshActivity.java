// Stand-in for Tuya's group bundle screen StandardSigMeshActivity: the bundle page stand-in, showing its parameters.
package com.tuya.smart.group.activity.standard;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.api.BundlePageActivity;

public class StandardSigMeshActivity extends BundlePageActivity {

    public static final Companion Companion = new Companion();

    public static final class Companion {
        public void startEdit(Context context, String productId, String meshId, long groupId, String category) {
            open(context, StandardSigMeshActivity.class, mesh(null, productId, meshId, groupId, category));
        }

        public void startAdd(Context context, String devId, String productId, String meshId, String vendorId) {
            open(context, StandardSigMeshActivity.class, mesh(devId, productId, meshId, 0, vendorId));
        }
    }
}
