package com.mm.pp.vv.ui.utils

/**
 * The index of the tab the main screen shows now.
 */
object TabIndexHolder {
    /**
     * Starts at 0, the first tab. It is a plain field, so nothing is told when it changes.
     */
    var index = 0
}
