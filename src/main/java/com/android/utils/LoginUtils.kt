package com.android.utils

import com.mm.pp.vv.ui.utils.StorageUtils

/**
 * A user is logged in while a non-empty token is stored.
 */
object LoginUtils {
    /**
     * A missing token and an empty token both count as logged out.
     */
    fun isLoggedIn(): Boolean = !StorageUtils.getDefault().getString("token", "").isNullOrEmpty()
}
