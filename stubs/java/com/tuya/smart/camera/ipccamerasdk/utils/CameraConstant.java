// Stand-in for Tuya's CameraConstant: a camera's mounting angle (the stand-in's cameras are upright).
package com.tuya.smart.camera.ipccamerasdk.utils;

public final class CameraConstant {
    private CameraConstant() {
    }

    public static float getCameraRotateAngle(String devId) {
        return 0f;
    }
}
