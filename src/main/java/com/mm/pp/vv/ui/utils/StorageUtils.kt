package com.mm.pp.vv.ui.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's key-value store, kept in its shared preferences.
 */
object StorageUtils {
    /**
     * Every call opens the same "storage" file, and LoginUtils reads the token from it.
     */
    fun getDefault(): SharedPreferences =
        AppHolder.getApplication().getSharedPreferences("storage", Context.MODE_PRIVATE)
}
