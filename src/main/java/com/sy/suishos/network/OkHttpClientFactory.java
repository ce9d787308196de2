package com.sy.suishos.network;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import okhttp3.OkHttpClient;

/**
 * Builds the client used by the service from the base client.
 */
final class OkHttpClientFactory extends Lambda<OkHttpClient> implements Function0<OkHttpClient> {
    public static final OkHttpClientFactory INSTANCE = new OkHttpClientFactory();

    OkHttpClientFactory() {
        super(0);
    }

    @Override
    public final OkHttpClient invoke() {
        // Base client extended with the request interceptors
        OkHttpClient.Builder newBuilder = ApiClient.accessBaseClient(ApiClient.INSTANCE).newBuilder();
        // Header interceptor is added first, so the next interceptor sees the headers.
        newBuilder.addInterceptor(new HeaderInterceptor());
        newBuilder.addInterceptor(new app.network.sign.SignInterceptor());
        return newBuilder.build();
    }
}
