/*
 * Records tab selections and refused tab taps as DebugLogger messages carrying the tab index.
 */
package com.mm.pp.vv.ui.utils.data

import com.mm.pp.vv.ui.utils.DebugLogger

object TabTracker {
    @JvmStatic
    fun onTabSelected(index: Int) {
        DebugLogger.log("tab selected: $index")
    }

    @JvmStatic
    fun onInterceptedTabClick(index: Int) {
        DebugLogger.log("tab intercepted: $index")
    }
}
