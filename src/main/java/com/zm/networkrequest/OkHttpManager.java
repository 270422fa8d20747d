package com.zm.networkrequest;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The app's one OkHttp setup: callers add interceptors to the builder, and every client built
 * afterwards carries them.
 */
public class OkHttpManager {
    private static final OkHttpClient.Builder builder = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS);
    private static OkHttpClient client;

    private OkHttpManager() {
    }

    public static synchronized OkHttpClient.Builder getBuilder() {
        client = null;
        return builder;
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = builder.build();
        }
        return client;
    }
}
