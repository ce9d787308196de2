package com.mm.pp.vv.ui.utils

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.WindowManager

/**
 * Status and navigation bar settings of a screen.
 */
object SystemBarHelper {
    fun setTransparentStatusBar(activity: Activity) {
        activity.window.statusBarColor = Color.TRANSPARENT
    }

    fun setTransparentNavigationBar(activity: Activity) {
        activity.window.navigationBarColor = Color.TRANSPARENT
    }

    /** Dark icons on a light status bar when [dark] is true. */
    fun setStatusBarDarkMode(activity: Activity, dark: Boolean) {
        val decorView = activity.window.decorView
        val flags = decorView.systemUiVisibility
        // Only the light-status-bar bit changes; the other visibility flags are kept as they were.
        decorView.systemUiVisibility =
            if (dark) flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }

    /** Hides the status bar while [fullScreen] is true. */
    fun setFullScreen(activity: Activity, fullScreen: Boolean) {
        // Each call adds or clears the flag, so it can be switched on and off repeatedly.
        if (fullScreen) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }
}
