package com.sy.suishos.network

import com.sy.suishos.network.utils.ApiException
import com.sy.suishos.network.utils.ApiResponse

/**
 * Describes one request: the suspending call plus optional error, success, completion and
 * condition hooks.
 */
class ApiRequest<T> {
    /**
     * Reading api before withApi or setApi throws an uninitialized-property exception rather than
     * returning null.
     */
    lateinit var api: suspend () -> ApiResponse<T>

    // The hooks below may be null when never set, so callers must check before invoking them.

    /**
     * Receives the ApiException of a failed request: an error answer or a network failure.
     */
    var onError: (suspend (ApiException) -> Unit)? = null
        /**
         * Hooks are changed only through the set functions below.
         */
        private set

    var onComplete: (suspend () -> Unit)? = null
        private set

    var onSuccess: (suspend (T) -> Unit)? = null
        private set

    /**
     * No setter for condition is shown, so this returns null unless the field is set elsewhere.
     */
    var condition: (suspend (ApiException) -> Boolean)? = null
        private set

    /**
     * Same as setApi; the call must be set before the request can run.
     */
    fun withApi(api: suspend () -> ApiResponse<T>) {
        this.api = api
    }

    /**
     * Calling this again replaces the earlier hook; only the last one is kept.
     */
    fun setOnSuccess(block: suspend (T) -> Unit) {
        onSuccess = block
    }

    /**
     * Like setOnSuccess, a later call replaces the earlier hook.
     */
    fun setOnError(block: suspend (ApiException) -> Unit) {
        onError = block
    }
}
