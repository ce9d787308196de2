package com.mm.pp.vv.ui.utils

/**
 * Whether the app has come back from the background since the flag was last cleared.
 */
object AppStateHelper {
    /**
     * Starts false and stays as last set; nothing here clears it by itself.
     */
    private var returnedFromBackground = false

    @JvmStatic
    fun setReturnedFromBackground(returned: Boolean) {
        returnedFromBackground = returned
    }
}
