/*
 * Builds Retrofit instances on top of the OkHttpClient that OkHttpManager currently hands out,
 * caches one per base URL, and creates service proxies from them. A caller sets the URL with
 * setBaseUrl and then calls getService. The cache is bound to one client object. When
 * OkHttpManager returns a different object (after getBuilder dropped its client), every cached
 * Retrofit is discarded, so later services pick up interceptors added to the builder. Every
 * Retrofit built here uses Gson conversion and MainThreadCallAdapterFactory for Observable return
 * types.
 */
package com.zm.networkrequest;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit services over OkHttpManager's client. Their Observables run the request on an I/O
 * thread and deliver the answer on the main thread, so callers subscribe without schedulers.
 */
public class RetrofitManager {
    private static final RetrofitManager INSTANCE = new RetrofitManager();
    /**
     * Holds entries only for retrofitClient; getService empties it whenever that client changes.
     */
    private final Map<String, Retrofit> retrofits = new HashMap<>();
    private OkHttpClient retrofitClient;
    private String baseUrl;

    private RetrofitManager() {
    }

    public static RetrofitManager getInstance() {
        return INSTANCE;
    }

    /**
     * Stores the URL without checking it. Retrofit.Builder.baseUrl checks it when getService first
     * builds for this key, and rejects a null value there.
     */
    public synchronized RetrofitManager setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public synchronized <T> T getService(Class<T> service) {
        OkHttpClient client = OkHttpManager.getOkHttpClient();
        // This is an identity check. OkHttpManager keeps returning one object until getBuilder
        // clears it, so a new object means cached Retrofits would keep an outdated client.
        if (client != retrofitClient) {
            retrofits.clear();
            retrofitClient = client;
        }
        // A cache hit reuses the Retrofit, whose create builds a new proxy on each call.
        Retrofit retrofit = retrofits.get(baseUrl);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(new MainThreadCallAdapterFactory())
                    .build();
            retrofits.put(baseUrl, retrofit);
        }
        return retrofit.create(service);
    }

    static class MainThreadCallAdapterFactory extends CallAdapter.Factory {
        /**
         * The delegate is made with the io scheduler, so each call it adapts is subscribed on
         * Schedulers.io().
         */
        private final RxJava2CallAdapterFactory rx = RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io());

        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            // Returning null tells Retrofit this factory declines the type, so it keeps looking
            // through its other adapter factories.
            if (getRawType(returnType) != Observable.class) {
                return null;
            }
            // The cast is unchecked; for an Observable return type the RxJava2 factory yields an
            // adapter producing an Observable.
            @SuppressWarnings("unchecked")
            final CallAdapter<Object, Observable<?>> delegate =
                    (CallAdapter<Object, Observable<?>>) rx.get(returnType, annotations, retrofit);
            return new CallAdapter<Object, Observable<?>>() {
                @Override
                public Type responseType() {
                    return delegate.responseType();
                }

                @Override
                public Observable<?> adapt(Call<Object> call) {
                    // observeOn is applied after the delegate's subscribeOn. The request still
                    // runs on io, and only the emissions move to the main looper.
                    return delegate.adapt(call).observeOn(AndroidSchedulers.mainThread());
                }
            };
        }
    }
}
