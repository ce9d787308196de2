/*
 * Builds the bare OkHttpClient, with timeouts but no interceptors, that OkHttpClientFactory copies
 * and extends; ApiClient's Lazy runs invoke once.
 */
package com.sy.suishos.network;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import okhttp3.OkHttpClient;

final class BaseClientFactory extends Lambda<OkHttpClient> implements Function0<OkHttpClient> {
    public static final BaseClientFactory INSTANCE = new BaseClientFactory();

    BaseClientFactory() {
        super(0);
    }

    @Override
    public final OkHttpClient invoke() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // One value serves all three limits, and each is applied on its own, so a slow read fails
        // after 10 seconds even when the connection succeeded.
        long timeout = 10;
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // 10-second timeouts
        builder.connectTimeout(timeout, timeUnit);
        builder.readTimeout(timeout, timeUnit);
        builder.writeTimeout(timeout, timeUnit);
        return builder.build();
    }
}
