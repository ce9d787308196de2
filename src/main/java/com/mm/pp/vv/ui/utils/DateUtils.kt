package com.mm.pp.vv.ui.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A new formatter is made on each call, so callers on different threads never share one. A bad
 * pattern throws IllegalArgumentException.
 */
object DateUtils {
    /** [millis] since the epoch, written with [pattern] in the device's time zone. */
    fun formatTime(millis: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(millis))
}
