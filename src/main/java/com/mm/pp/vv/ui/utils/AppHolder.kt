package com.mm.pp.vv.ui.utils

import android.app.Application
import com.sy.suishos.SssStartApp

/**
 * Where the app's code reaches the application: the one SssStartApp keeps.
 */
object AppHolder {
    /**
     * The helpers here that need a context (storage, device id, screen size) reach it through
     * this.
     */
    @JvmStatic
    fun getApplication(): Application = SssStartApp.application
}
