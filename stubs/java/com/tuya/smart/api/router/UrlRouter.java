// Stand-in for Tuya's UrlRouter: every route opens the bundle stand-in page.
package com.tuya.smart.api.router;

import android.content.Context;

import com.tuya.smart.api.BundlePageActivity;

public final class UrlRouter {
    private UrlRouter() {
    }

    public static UrlBuilder makeBuilder(Context context, String target) {
        return new UrlBuilder(context, target);
    }

    public static void execute(UrlBuilder builder) {
        BundlePageActivity.open(builder.context, builder.target, builder.params);
    }
}
