package com.zm.basejava.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value store (one SharedPreferences file), set up by BaseApplication.
 */
public class SpUtil {
    private static SharedPreferences sp;

    private SpUtil() {
    }

    public static void init(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("sp_data", Context.MODE_PRIVATE);
    }

    public static void save(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public static void save(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public static void save(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public static void save(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    /**
     * @return the stored text, or "" when there is none
     */
    public static String getString(String key) {
        return sp.getString(key, "");
    }

    public static boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    /**
     * @return the stored number, or -1 when there is none
     */
    public static long getLong(String key) {
        return sp.getLong(key, -1L);
    }

    public static void clear() {
        sp.edit().clear().apply();
    }
}
