package com.mm.pp.vv.ui.utils

import android.os.Build

/**
 * This device's values, as android.os.Build gives them.
 */
object DeviceUtils {
    /** The ROM's build name, as the system settings show it. */
    fun getRom(): String = Build.DISPLAY

    fun getRomVersion(): String = Build.VERSION.INCREMENTAL

    fun getBrand(): String = Build.BRAND

    fun getModel(): String = Build.MODEL
}
