package com.mm.pp.vv.ui.utils

import android.content.Context
import java.util.UUID

/**
 * Facts about this device and this install of the app.
 */
object DeviceUtils {
    /** An id for this install: made on first use and kept in the app's shared preferences. */
    @JvmStatic
    fun getQid(): String {
        val prefs = AppHolder.getApplication().getSharedPreferences("device", Context.MODE_PRIVATE)
        return prefs.getString("qid", null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString("qid", it).apply()
        }
    }
}
