/*
 * Turns a string uri plus a Bundle into the launch of one group-management screen. The two uris in
 * the static map, "group" and "zigbee_pair", are started through an Intent. Before that, a cached
 * group id in the bundle can send the call to a type-specific edit screen instead. Every other uri
 * is matched in an else-if chain, where each branch reads its own bundle keys and calls a static
 * start helper. Several branches pick between the SigMesh and the plain Mesh screen by asking
 * whether the SigMesh instance knows the given mesh id.
 */
package com.tuya.smart.group;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.api.module.ModuleApp;
import com.tuya.smart.group.activity.bluemesh.BeaconGroupListActivity;
import com.tuya.smart.group.activity.bluemesh.MeshGroupListActivity;
import com.tuya.smart.group.activity.bluemesh.MeshLocalGroupListActivity;
import com.tuya.smart.group.activity.bluemesh.SigMeshGroupListActivity;
import com.tuya.smart.group.activity.grouplist.GroupDeviceListActivity;
import com.tuya.smart.group.activity.standard.StandardSigMeshActivity;
import com.tuya.smart.group.activity.wifi.GroupWifiDeviceListActivity;
import com.tuya.smart.group.activity.zigbee.ZigbeeControllerGroupActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.HashMap;
import java.util.Map;

public class GroupModuleApp extends ModuleApp {

    /**
     * Only these two uris go through the Intent path. The map is checked before the string chain,
     * so a uri placed here would never reach a chain branch of the same name.
     */
    private static final Map<String, Class<? extends Activity>> activityMap = new HashMap<>();

    static {
        activityMap.put("group", GroupDeviceListActivity.class);
        activityMap.put("zigbee_pair", ZigbeeControllerGroupActivity.class);
    }

    @Override
    public void route(final Context context, String uri, Bundle bundle, int requestCode) {
        // Returns null for any uri not in the map, which sends control to the else-if chain below.
        Class<? extends Activity> clazz = activityMap.get(uri);
        if (clazz != null && context != null)
        {
            // The key is checked first because Bundle.getLong returns 0 for a missing key. That
            // would trigger a pointless group lookup with id 0.
            if (bundle != null && bundle.containsKey("extra_group_id")) {
                long groupId = bundle.getLong("extra_group_id");
                GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
                if (groupBean != null) {
                    // A group of type 4 goes straight to the Beacon edit screen, and the return
                    // skips the generic Intent launch.
                    if (groupBean.getGroupType() == 4) {
                        BeaconGroupListActivity.startBeaconGroupEdit(context, groupId);
                        return;
                    }else if (groupBean.getGroupType() == 3 && groupBean.isStandard()) {
                        StandardSigMeshActivity.Companion.startEdit(context,
                                groupBean.getProductId(),
                                groupBean.getMeshId(),
                                groupId,
                                groupBean.getCategory());
                        return;
                    }else if (groupBean.getGroupType() == 3) {
                        SigMeshGroupListActivity.startEdit(context,
                                groupBean.getProductId(),
                                groupBean.getMeshId(),
                                groupId,
                                groupBean.getCategory());
                        return;
                    }
                }
            }
            // Reached when there is no group id, the group is not in the local cache, or its type
            // is neither 3 nor 4. The mapped activity then opens with the caller's bundle.
            Intent intent = new Intent(context, clazz);
            if (bundle != null) {
                // The whole bundle is forwarded, so the target activity receives extra_group_id
                // and any other keys unchanged.
                intent.putExtras(bundle);
            }
            // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity
            // context such as the application context.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            // A result is requested only from an Activity with a positive requestCode. A
            // requestCode of 0 or below, or a non-Activity context, does a plain start and no
            // result comes back.
            if (context instanceof Activity && requestCode > 0) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        }
        else if (TextUtils.equals(uri, "meshGroupEdit")) {
            String productId = bundle.getString("productId");
            String meshId = bundle.getString("meshId");
            // A missing groupId defaults to 0, and that value is handed on to the edit screen as
            // is.
            long groupId = bundle.getLong("groupId", 0L);
            String vendorId = bundle.getString("vendorId");
            // A non-null SigMesh bean for the mesh id selects the SigMesh screen; any other mesh
            // id falls back to MeshGroupListActivity.
            if (TuyaHomeSdk.getSigMeshInstance().getSigMeshBean(meshId) != null) {
                SigMeshGroupListActivity.startEdit(context, productId, meshId, groupId, vendorId);
            } else {
                MeshGroupListActivity.startEdit(context, productId, meshId, groupId, vendorId);
            }
        }
        else if (TextUtils.equals(uri, "presentMeshGroup")) {
            // Here the group id arrives as a String, unlike the long used by meshGroupEdit, so it
            // is parsed before the cache lookup.
            String groupId = bundle.getString("groupId");
            if (!TextUtils.isEmpty(groupId)) {
                long gId = Long.parseLong(groupId);
                String meshId = bundle.getString("meshId");
                GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(gId);
                if (groupBean != null) {
                    if (TuyaHomeSdk.getSigMeshInstance().getSigMeshBean(meshId) != null) {
                        // Product id and category come from the cached group bean, not the bundle.
                        // If the group is not cached, nothing opens.
                        SigMeshGroupListActivity.startEdit(context, groupBean.getProductId(), meshId, gId, groupBean.getCategory());
                    } else {
                        MeshGroupListActivity.startEdit(context, groupBean.getProductId(), meshId, gId, groupBean.getCategory());
                    }
                }
            }
        }
        else if (TextUtils.equals(uri, "meshLocalGroup")) {
            String devId = bundle.getString("devId");
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
            if (deviceBean != null) {
                String localId = bundle.getString("localId");
                // This branch reads the key "vendorIds", while the other mesh branches read
                // "vendorId". A caller must use the plural key here.
                String vendorId = bundle.getString("vendorIds");
                MeshLocalGroupListActivity.startLocalEdit(context, localId, deviceBean.getMeshId(), vendorId);
            }
        }
        else if (TextUtils.equals(uri, "meshGroupAdd")) {
            String productId = bundle.getString("productId");
            String meshId = bundle.getString("meshId");
            String vendorId = bundle.getString("vendorId");
            String devId = bundle.getString("devId");
            if (TuyaHomeSdk.getSigMeshInstance().getSigMeshBean(meshId) != null) {
                SigMeshGroupListActivity.startAdd(context, devId, productId, meshId, vendorId);
            } else {
                MeshGroupListActivity.startAdd(context, devId, productId, meshId, vendorId);
            }
        }
        else if (TextUtils.equals(uri, "add_wifi_standard_group")) {
            String devId = bundle.getString("extra_dev_id");
            GroupWifiDeviceListActivity.startAdd(context, devId);
        }
        else if (TextUtils.equals(uri, "edit_wifi_standard_group")) {
            long groupId = bundle.getLong("extra_group_id");
            GroupWifiDeviceListActivity.startEdit(context, groupId);
        }
        else if (TextUtils.equals(uri, "add_general_group")) {
            String devId = bundle.getString("extra_dev_id");
            String productId = bundle.getString("extra_product_id");
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
            // A device that is missing from the cache counts as non-Beacon and gets the generic
            // group screen.
            if (deviceBean != null && deviceBean.isBeacon()) {
                BeaconGroupListActivity.startBeaconGroupAdd(context, productId, devId);
            } else {
                GroupDeviceListActivity.startAdd(context, productId, devId);
            }
        }
        else if (TextUtils.equals(uri, "edit_general_group")) {
            long groupId = bundle.getLong("extra_group_id");
            GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
            // This is the same type-4 test the mapped "group" route uses, so both entry points
            // send Beacon groups to the same editor.
            if (groupBean != null && groupBean.getGroupType() == 4) {
                BeaconGroupListActivity.startBeaconGroupEdit(context, groupId);
            } else {
                GroupDeviceListActivity.startEdit(context, groupId);
            }
        }
        else if (TextUtils.equals(uri, "add_sigmesh_standard")) {
            String devId = bundle.getString("devId");
            String productId = bundle.getString("productId");
            String meshId = bundle.getString("meshId");
            String vendorId = bundle.getString("vendorId");
            // No SigMesh lookup happens here; the standard SigMesh screen is always opened with
            // the bundle values as given.
            StandardSigMeshActivity.Companion.startAdd(context, devId, productId, meshId, vendorId);
        }
        else if (TextUtils.equals(uri, "edit_sigmesh_standard")) {
            String productId = bundle.getString("productId");
            String meshId = bundle.getString("meshId");
            // As in meshGroupEdit, a missing groupId becomes 0.
            long groupId = bundle.getLong("groupId", 0L);
            String vendorId = bundle.getString("vendorId");
            StandardSigMeshActivity.Companion.startEdit(context, productId, meshId, groupId, vendorId);
        }
    }
}
