// Stand-in for Tuya's TitleManager: a dialog's title.
package com.tuya.smart.uispecs.component.dialog;

import android.content.Context;

public class TitleManager {
    final String title;

    public TitleManager(Context context, String title, boolean center) {
        this.title = title;
    }
}
