package com.mm.pp.vv.ui.utils.data

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * Asks the main screen to select a tab by its index.
 */
object CMTabJumpEvent {
    /**
     * The channel is keyed by this name, so every LiveEventBus user of the same key shares these
     * jumps.
     */
    private val tabIndex = LiveEventBus.get<Int>("CMTabJumpEvent")

    @JvmStatic
    fun postValue(index: Int) {
        tabIndex.post(index)
    }

    /** Gets the jumps posted from now on, not the last one before. */
    @JvmStatic
    fun observe(owner: LifecycleOwner, observer: Observer<Int>) {
        tabIndex.observe(owner, observer)
    }
}
