/*
 * Writes debug messages to logcat, always under the tag DebugLogger.
 */
package com.mm.pp.vv.ui.utils

import android.util.Log

object DebugLogger {
    fun log(message: String) {
        Log.d("DebugLogger", message)
    }
}
