package com.mm.pp.vv.ui.utils

import android.content.Context
import android.os.Build
import java.util.UUID

/**
 * Facts about this device, as android.os.Build gives them, and this install of the app.
 */
object DeviceUtils {
    /** An id for this install: made on first use and kept in the app's shared preferences. */
    @JvmStatic
    fun getQid(): String {
        val prefs = AppHolder.getApplication().getSharedPreferences("device", Context.MODE_PRIVATE)
        // The stored id is returned on every later call. apply writes it in the background, but
        // the in-memory preferences see it at once.
        return prefs.getString("qid", null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString("qid", it).apply()
        }
    }

    /** The ROM's build name, as the system settings show it. */
    fun getRom(): String = Build.DISPLAY

    /**
     * This is the incremental build value, which differs between builds of one release.
     */
    fun getRomVersion(): String = Build.VERSION.INCREMENTAL

    fun getBrand(): String = Build.BRAND

    fun getModel(): String = Build.MODEL
}
