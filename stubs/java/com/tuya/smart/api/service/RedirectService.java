// Stand-in for Tuya's redirect service: interceptors that see each route before it opens.
package com.tuya.smart.api.service;

import com.tuya.smart.api.router.UrlBuilder;

import java.util.ArrayList;
import java.util.List;

public class RedirectService {
    private final List<UrlInterceptor> interceptors = new ArrayList<>();

    public void registerUrlInterceptor(UrlInterceptor interceptor) {
        interceptors.add(interceptor);
    }

    /** Passes the route through the interceptors in turn; an interceptor that does not continue stops it. */
    public void redirect(UrlBuilder builder, InterceptorCallback done) {
        redirect(0, builder, done);
    }

    private void redirect(int index, UrlBuilder builder, InterceptorCallback done) {
        if (index == interceptors.size()) {
            done.onContinue(builder);
        } else {
            interceptors.get(index).forUrlBuilder(builder, next -> redirect(index + 1, next, done));
        }
    }

    public interface UrlInterceptor {
        void forUrlBuilder(UrlBuilder urlBuilder, InterceptorCallback callback);
    }

    public interface InterceptorCallback {
        void onContinue(UrlBuilder urlBuilder);
    }
}
