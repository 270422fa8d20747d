/*
 * Calls Fresco.initialize, which must run before any Fresco view is inflated or used.
 */
package com.example.laidianapp.tuya.utils;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * 图片加载（摄像头记录图片等）
 */
public class FrescoManager {
    public static void initFresco(Context context) {
        Fresco.initialize(context);
    }
}
