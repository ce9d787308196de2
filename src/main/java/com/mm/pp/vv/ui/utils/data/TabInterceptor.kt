package com.mm.pp.vv.ui.utils.data

/**
 * Tabs whose tap is refused: the main screen stays on the current tab.
 */
object TabInterceptor {
    /**
     * Add a tab index here to refuse its tap. An empty set refuses none.
     */
    val interceptedTabs = mutableSetOf<Int>()

    fun isIntercepted(index: Int): Boolean = index in interceptedTabs
}
