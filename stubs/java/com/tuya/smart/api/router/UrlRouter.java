// Stand-in for Tuya's UrlRouter: every route, once the redirect interceptors let it on, opens the bundle stand-in page.
package com.tuya.smart.api.router;

import android.content.Context;

import com.tuya.smart.api.BundlePageActivity;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.service.RedirectService;

public final class UrlRouter {
    private UrlRouter() {
    }

    public static UrlBuilder makeBuilder(Context context, String target) {
        return new UrlBuilder(context, target);
    }

    public static void execute(UrlBuilder builder) {
        RedirectService redirect = MicroContext.getServiceManager().findServiceByInterface(RedirectService.class.getName());
        redirect.redirect(builder, next -> BundlePageActivity.open(next.context, next.target, next.params));
    }
}
