// Stand-in for uCrop's ScreenUtils (the library is not served by Maven Central): the one member
// the app calls, converting dp to pixels.
package com.yalantis.ucrop.util;

import android.content.Context;

public class ScreenUtils {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
