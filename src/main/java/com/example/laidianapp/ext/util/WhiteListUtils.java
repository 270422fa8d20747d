/*
 * Static helpers for the battery-optimisation whitelist: one checks whether the app is already
 * exempt, two open system screens for the exemption, and one builds an intent for this app's
 * details page. The two screen launchers catch any exception, such as a missing settings activity,
 * and only print its stack trace.
 */
package com.example.laidianapp.ext.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

/**
 * 电池优化白名单与自启动设置
 */
public class WhiteListUtils {

    public static boolean isIgnoringBatteryOptimizations(Context context) {
        // isIgnoringBatteryOptimizations exists only from API 23 (M), so a null context or an
        // older device is reported as exempt.
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return powerManager != null && powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    public static void requestIgnoreBatteryOptimizations(Activity activity) {
        try {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            // The package: URI names this app, so the system dialog asks about exempting only it.
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void gotoWhiteListSetting(Activity activity) {
        try {
            activity.startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 应用详情页，自启动开关在其中
     */
    public static Intent getAutostartSettingIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        return intent;
    }
}
