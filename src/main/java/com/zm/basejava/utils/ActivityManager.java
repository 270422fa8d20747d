package com.zm.basejava.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open screens, oldest first (BaseAutoActivity adds and removes itself).
 */
public class ActivityManager {
    private static final List<Activity> activities = new ArrayList<>();

    private ActivityManager() {
    }

    public static void add(Activity activity) {
        activities.add(activity);
    }

    public static void remove(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every open screen that is not of the given class.
     */
    public static void closeOthers(Class<?> keep) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() != keep) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes every open screen.
     */
    public static void logout() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
