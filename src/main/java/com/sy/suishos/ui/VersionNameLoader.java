/*
 * Supplies the app's versionName, read from its own package's PackageInfo, for lazy
 * initialization; any failure is rethrown unchanged instead of being replaced by a fallback.
 */
package com.sy.suishos.ui;

import com.mm.pp.vv.ui.utils.AppHolder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class VersionNameLoader extends Lambda<String> implements Function0<String> {
    public static final VersionNameLoader INSTANCE = new VersionNameLoader();

    VersionNameLoader() {
        super(0);
    }

    @Override
    public final String invoke() {
        try {
            return AppHolder.getApplication().getPackageManager().getPackageInfo(AppHolder.getApplication().getPackageName(), 0).versionName;
        } catch (Throwable e) {
            // sneakyThrow never returns; the throw keyword only lets the compiler accept this
            // branch.
            throw sneakyThrow(e);
        }
    }

    // 不包装，原样重新抛出受检异常
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
