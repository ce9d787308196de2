/*
 * Supplies the app's visible label for lazy initialization by looking up its own package's
 * ApplicationInfo, loading the label and trimming surrounding whitespace. If the lookup throws an
 * Exception, the stack trace is printed and the fallback label is returned instead of the error
 * propagating.
 */
package com.sy.suishos.ui;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.mm.pp.vv.ui.utils.AppHolder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class AppNameLoader extends Lambda<String> implements Function0<String> {
    public static final AppNameLoader INSTANCE = new AppNameLoader();

    AppNameLoader() {
        super(0);
    }

    @Override
    public final String invoke() {
        // Fallback, returned unchanged whenever either catch branch runs.
        String appName = "未知应用";
        try {
            PackageManager pm = AppHolder.getApplication().getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(AppHolder.getApplication().getPackageName(), 0);
            Intrinsics.checkNotNullExpressionValue(ai, "pm.getApplicationInfo(CM…ation.app.packageName, 0)");
            // The label is passed through StringsKt.trim before being stored.
            appName = StringsKt.trim(ai.loadLabel(pm).toString()).toString();
        } catch (PackageManager.NameNotFoundException e) {
            // The specific catch must come before the general one or the code would not compile.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appName;
    }
}
