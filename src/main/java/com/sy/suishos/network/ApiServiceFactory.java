package com.sy.suishos.network;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Creates the RecognitionApi proxy on first access.
 */
final class ApiServiceFactory extends Lambda<RecognitionApi> implements Function0<RecognitionApi> {
    public static final ApiServiceFactory INSTANCE = new ApiServiceFactory();

    ApiServiceFactory() {
        super(0);
    }

    @Override
    public final RecognitionApi invoke() {
        Retrofit.Builder builder = new Retrofit.Builder();
        OkHttpClient okHttpClient = ApiClient.accessOkHttpClient(ApiClient.INSTANCE);
        // Uses the interceptor-equipped client, so every call carries the headers.
        builder.sssoz5ip(okHttpClient);
        // Retrofit requires the base URL to end with a slash; endpoint paths are resolved against
        // it.
        builder.baseUrl("https://api.example/");
        builder.addConverterFactory(sssQH6.sssnc0.sss2vf.sssF7GK.sssoz5ip());
        Object create = builder.build().create(RecognitionApi.class);
        return (RecognitionApi) create;
    }
}
