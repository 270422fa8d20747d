/*
 * Sets up SpUtil's shared store when the process starts, before any screen can read or write it.
 */
package com.zm.basejava;

import android.app.Application;

import com.zm.basejava.utils.SpUtil;

public class BaseApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        SpUtil.init(this);
    }
}
