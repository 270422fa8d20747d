package com.example.laidianapp;

import com.facebook.soloader.SoLoader;
import com.zm.networkrequest.OkHttpManager;

import java.io.File;

/**
 * The test host's application (robolectric.properties). It does the host's part, then runs the
 * app's own MyApplication.onCreate:
 * - Robolectric leaves ApplicationInfo.nativeLibraryDir null; native loaders need a directory.
 * - The JVM cannot load Fresco's Android native libraries: SoLoader's test mode answers them as loaded.
 * - One JVM hosts many app starts: interceptors added by an earlier start are dropped first.
 */
public class RobolectricApp extends MyApplication {
    @Override
    public void onCreate() {
        File libs = new File(getCacheDir(), "native-libs");
        libs.mkdirs();
        getApplicationInfo().nativeLibraryDir = libs.getPath();
        SoLoader.setInTestMode();
        OkHttpManager.getBuilder().interceptors().clear();
        super.onCreate();
    }
}
