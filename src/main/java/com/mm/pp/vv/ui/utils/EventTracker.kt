package com.mm.pp.vv.ui.utils

import android.util.Log

/**
 * Stand-in for the analytics call: analytics is not rebuilt, so an event is only written to the log
 * (tag "EventTracker") with its name, sub-name and extra values.
 */
object EventTracker {
    @JvmStatic
    fun onEvent(en: String, sub: String?, map: Map<String, Any?>?) {
        // The map is logged through its toString, and a null sub or map shows as null.
        Log.i("EventTracker", "onEvent en=$en sub=$sub map=$map")
    }
}
