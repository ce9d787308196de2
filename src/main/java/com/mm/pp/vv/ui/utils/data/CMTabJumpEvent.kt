package com.mm.pp.vv.ui.utils.data

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * Asks the main screen to select a tab by its index.
 */
object CMTabJumpEvent {
    private val tabIndex = MutableLiveData<Int>()

    @JvmStatic
    fun postValue(index: Int) {
        tabIndex.postValue(index)
    }

    @JvmStatic
    fun observe(owner: LifecycleOwner, observer: Observer<Int>) {
        tabIndex.observe(owner, observer)
    }
}
