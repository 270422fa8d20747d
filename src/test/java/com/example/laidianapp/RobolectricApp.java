package com.example.laidianapp;

import com.zm.basejava.BaseApplication;

import java.io.File;

/**
 * The test host's application (robolectric.properties): Robolectric leaves
 * ApplicationInfo.nativeLibraryDir null, which native loaders need; give it a directory, then
 * run the app's own onCreate.
 */
public class RobolectricApp extends BaseApplication {
    @Override
    public void onCreate() {
        File libs = new File(getCacheDir(), "native-libs");
        libs.mkdirs();
        getApplicationInfo().nativeLibraryDir = libs.getPath();
        super.onCreate();
    }
}
