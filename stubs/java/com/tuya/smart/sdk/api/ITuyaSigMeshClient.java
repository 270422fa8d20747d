// Stand-in for Tuya's Bluetooth SIG mesh client: the stand-in cloud has no meshes.
package com.tuya.smart.sdk.api;

import com.tuya.smart.sdk.bean.SigMeshBean;

public class ITuyaSigMeshClient {

    public SigMeshBean getSigMeshBean(String meshId) {
        return null;
    }
}
