package com.sy.suishos.network.utils

import android.util.Log

/**
 * Where the network layer's trace messages go: the debug log.
 */
object ObjectSink {
    /**
     * Logged at debug level under the tag ObjectSink, so logcat can be filtered by that tag.
     */
    fun consume(message: String) {
        Log.d("ObjectSink", message)
    }
}
