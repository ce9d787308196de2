package com.mm.pp.vv.ui.utils

/**
 * The width comes from the application's resources, so it follows the current orientation.
 */
class ScreenUtils {
    companion object {
        /** The screen's width in pixels. */
        fun getScreenWidth(): Int = AppHolder.getApplication().resources.displayMetrics.widthPixels
    }
}
