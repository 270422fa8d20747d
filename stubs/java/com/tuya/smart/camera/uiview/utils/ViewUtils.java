// Stand-in for Tuya's ViewUtils: shows or hides a view.
package com.tuya.smart.camera.uiview.utils;

import android.view.View;

public final class ViewUtils {
    private ViewUtils() {
    }

    public static void setViewGone(View view) {
        if (view != null) view.setVisibility(View.GONE);
    }

    public static void setViewVisible(View view) {
        if (view != null) view.setVisibility(View.VISIBLE);
    }
}
