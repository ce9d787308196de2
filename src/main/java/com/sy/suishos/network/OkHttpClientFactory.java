/*
 * Derives the client used by Retrofit from the base client through newBuilder, so it keeps the
 * same timeouts and shares its connection pool, then appends the header and signing interceptors
 * in that order.
 */
package com.sy.suishos.network;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import okhttp3.OkHttpClient;

final class OkHttpClientFactory extends Lambda<OkHttpClient> implements Function0<OkHttpClient> {
    public static final OkHttpClientFactory INSTANCE = new OkHttpClientFactory();

    OkHttpClientFactory() {
        super(0);
    }

    @Override
    public final OkHttpClient invoke() {
        // Base client extended with the request interceptors
        OkHttpClient.Builder builder = ApiClient.accessBaseClient(ApiClient.INSTANCE).newBuilder();
        builder.addInterceptor(new HeaderInterceptor());
        builder.addInterceptor(new app.network.sign.SignInterceptor());
        return builder.build();
    }
}
