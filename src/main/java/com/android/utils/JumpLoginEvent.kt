package com.android.utils

import androidx.lifecycle.MutableLiveData

/**
 * Asks for the sign-in screen; the value is where the request came from.
 */
object JumpLoginEvent {
    private val request = MutableLiveData<Int>()

    @JvmStatic
    fun postValue(from: Int) {
        // Callable from any thread. The value reaches the main thread later, and of several quick
        // posts only the last may arrive.
        request.postValue(from)
    }
}
