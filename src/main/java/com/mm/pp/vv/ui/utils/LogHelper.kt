/*
 * Writes debug messages to logcat under the tag LogHelper, callable statically from Java.
 */
package com.mm.pp.vv.ui.utils

import android.util.Log

object LogHelper {
    @JvmStatic
    fun log(message: String) {
        Log.d("LogHelper", message)
    }
}
