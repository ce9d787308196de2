package com.mm.pp.vv.ui.utils

import android.app.Application
import android.content.Context
import android.content.pm.PackageInfo
import com.alibaba.android.arouter.launcher.ARouter
import java.io.File

/**
 * The app's base application: makes every route reachable and starts ARouter.
 */
open class BaseApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // The index must be in place before ARouter.init, because init reads this cache as it
        // loads routes.
        seedRouteIndex()
        ARouter.init(this)
    }

    /**
     * ARouter finds its route indexes by scanning the APK's dex files and keeps the class names in its
     * shared preferences; the app writes them there itself, so that they are found on a host without
     * dex files too.
     */
    private fun seedRouteIndex() {
        // The stored version name and code must match the installed package, or ARouter discards
        // the cached names and scans again.
        val info: PackageInfo = packageManager.getPackageInfo(packageName, 0)
        // commit writes synchronously, so the entries are stored before ARouter.init runs.
        getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE).edit()
            .putStringSet("ROUTER_MAP", ROUTE_INDEXES)
            .putString("LAST_VERSION_NAME", info.versionName)
            .putInt("LAST_VERSION_CODE", info.versionCode)
            .commit()
    }

    /** The name of the process [pid], from /proc; empty when it cannot be read. */
    fun getProcessNameByPid(pid: Int): String =
        runCatching { File("/proc/$pid/cmdline").readText().trimEnd('\u0000') }.getOrDefault("")

    companion object {
        // With this cache in use, ARouter loads only these indexes. A module whose Root index is
        // missing here has no reachable routes.
        private val ROUTE_INDEXES = setOf(
            "com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter\$\$Providers\$\$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$app"
        )

        // The main process carries the package name, so compare getProcessNameByPid's result
        // against this.
        @JvmStatic
        fun mainProcessName(): String = AppHolder.getApplication().packageName
    }
}
