/*
 * Holds one Retrofit service and the two OkHttp clients behind it, each built once on first use by
 * a Kotlin Lazy wrapping a factory singleton. Calling getApiService runs ApiServiceFactory, which
 * pulls okHttpClient, which pulls baseClient, so the chain resolves in that order. The public
 * access methods let those package factories reach the private getters.
 */
package com.sy.suishos.network;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.OkHttpClient;

public final class ApiClient {
    public static final ApiClient INSTANCE = new ApiClient();

    /**
     * LazyKt.lazy with one argument uses synchronized mode, so concurrent first calls still create
     * a single instance.
     */
    private static final Lazy apiService = LazyKt.lazy(ApiServiceFactory.INSTANCE);
    private static final Lazy baseClient = LazyKt.lazy(BaseClientFactory.INSTANCE);
    private static final Lazy okHttpClient = LazyKt.lazy(OkHttpClientFactory.INSTANCE);

    private ApiClient() {
    }

    // Accessors used by the lazy factories
    public static final OkHttpClient accessOkHttpClient(ApiClient client) {
        return client.getOkHttpClient();
    }

    public static final OkHttpClient accessBaseClient(ApiClient client) {
        return client.getBaseClient();
    }

    public final RecognitionApi getApiService() {
        Object value = apiService.getValue();
        // Fails with an exception if the factory ever yields null, instead of handing null to
        // callers.
        Intrinsics.checkNotNullExpressionValue(value, "<get-apiService>(...)");
        return (RecognitionApi) value;
    }

    private final OkHttpClient getOkHttpClient() {
        return (OkHttpClient) okHttpClient.getValue();
    }

    private final OkHttpClient getBaseClient() {
        return (OkHttpClient) baseClient.getValue();
    }
}
