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
        builder.client(okHttpClient);
        // Retrofit requires the base URL to end with a slash; endpoint paths are resolved against
        // it.
        // The system property api.base.url, when set, points it elsewhere, such as a local server.
        builder.baseUrl(System.getProperty("api.base.url", "https://api.example/"));
        builder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());
        return builder.build().create(RecognitionApi.class);
    }
}
