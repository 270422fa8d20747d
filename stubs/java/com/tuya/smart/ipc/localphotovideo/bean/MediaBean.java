// Stand-in for Tuya's MediaBean: a picture or video a camera saved on the phone.
package com.tuya.smart.ipc.localphotovideo.bean;

import java.io.File;

public class MediaBean implements IMediaBean {
    public final File file;
    public boolean selected;
    private float rotationDegree;

    public MediaBean(File file) {
        this.file = file;
    }

    public float getRotationDegree() {
        return rotationDegree;
    }

    public void setRotationDegree(float rotationDegree) {
        this.rotationDegree = rotationDegree;
    }
}
