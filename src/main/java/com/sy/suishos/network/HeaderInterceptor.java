/*
 * Adds a fixed set of headers to every request before passing it on: the platform user agent, the
 * app version name, an id from DeviceUtils, the send time and two constant values.
 * OkHttpClientFactory installs it ahead of SignInterceptor, so that interceptor receives a request
 * already carrying these headers.
 */
package com.sy.suishos.network;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.mm.pp.vv.ui.utils.AppHolder;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class HeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Intrinsics.checkNotNullParameter(chain, "chain");
        Request.Builder builder = chain.request().newBuilder();
        String userAgent = System.getProperty("http.agent");
        // addHeader does not accept null, so a missing http.agent property is sent as an empty
        // value.
        if (userAgent == null) {
            userAgent = "";
        }
        // addHeader appends rather than replaces, so a header of the same name already on the
        // request would be sent twice.
        builder.addHeader("User-Agent-Platform", userAgent);
        builder.addHeader("platform", "android");
        builder.addHeader("ver", getAppVersionName());
        builder.addHeader("qid", com.mm.pp.vv.ui.utils.DeviceUtils.getQid());
        // Computed per request as milliseconds since the epoch, so a retried call carries a new
        // value.
        builder.addHeader("ClientUpdateTime", String.valueOf(System.currentTimeMillis()));
        builder.addHeader("udi", "123456");
        builder.addHeader("app-id", "1400");
        Response response = chain.proceed(builder.build());
        Intrinsics.checkNotNullExpressionValue(response, "chain.proceed(builder.build())");
        return response;
    }

    public final String getAppVersionName() {
        try {
            // Looks up this app's own package with no extra flags to read its version name.
            PackageInfo packageInfo = AppHolder.getApplication().getBaseContext().getPackageManager().getPackageInfo(AppHolder.getApplication().getBaseContext().getPackageName(), 0);
            Intrinsics.checkNotNullExpressionValue(packageInfo, "CMBaseApplication.app.ba\u2026          0\n            )");
            String versionName = packageInfo.versionName;
            Intrinsics.checkNotNullExpressionValue(versionName, "packageInfo.versionName");
            return versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
