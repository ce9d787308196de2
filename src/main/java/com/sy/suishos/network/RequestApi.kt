/*
 * Runs API calls as coroutines. The scope comes from a ScopeViewModel's stored scope or from
 * viewModelScope. Each launch builds a new ApiRequest, and the DSL block configures it before
 * api() is awaited. Error code 0 goes to onSuccess. Any other code, or a thrown exception other
 * than cancellation, becomes an ApiException that passes through handleError and then onError.
 * onComplete always runs last.
 */
package com.sy.suishos.network

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sy.suishos.network.utils.ApiException
import com.sy.suishos.network.utils.ObjectSink
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** 协程请求 */
fun <T> ViewModel.requestApi(block: ApiRequest<T>.() -> Unit): Job {
    val currentScope = this.getOrCreateScope()
    return requestApiInScope(currentScope, block)
}

private suspend fun handleError(error: ApiException, onError: (suspend (ApiException) -> Boolean)?) {
    // For code 400, condition is never invoked. For any other code, condition is invoked only when
    // it is set.
    if (error.errorCode == 400) {
        return
    }
    if (onError != null && !onError(error)) {
        return
    }
    error.errorMessage?.let {
    }
}

private fun ViewModel.getOrCreateScope(): CoroutineScope {
    // Only a ScopeViewModel stores the scope; any other ViewModel uses its viewModelScope, which
    // is cancelled when the ViewModel is cleared.
    val vm = this as? ScopeViewModel ?: return viewModelScope
    var currentScope = vm.scope
    // The scope is created once and stored, so later calls on the same ViewModel reuse it.
    // SupervisorJob keeps one failed request from cancelling the others.
    if (currentScope == null) {
        val job = SupervisorJob()
        currentScope = CoroutineScope(job + Dispatchers.Main.immediate)
        vm.apply {
            scope = currentScope
            setJob(job)
        }
    }
    return currentScope
}

/**
 * 基于给定的 CoroutineScope 启动一个协程，用于执行 API 请求。
 */
fun <T> requestApiInScope(scope: CoroutineScope, block: ApiRequest<T>.() -> Unit): Job {
    return scope.launch {
        val request = ApiRequest<T>()
        request.block()
        var error: ApiException? = null
        try {
            val response = request.api()
            // A nonzero code such as 401 builds an ApiException that carries the response's code,
            // message and data.
            if (response.errorCode == 0) {
                ObjectSink.consume("req success:${response.data}")
                request.onSuccess?.invoke(response.data)
            } else {
                error = ApiException(response.errorCode, response.errorMessage, response.data)
                handleError(error, request.condition)
                // onError receives the error here, after handleError, in both failure paths.
                request.onError?.invoke(error)
            }
        } catch (e: Exception) {
            // Cancellation is only logged, and onError does not run. An exception thrown from
            // onSuccess is also caught here and reported as a network error.
            if (e !is CancellationException) {
                error = ApiException(errorMessage = "网络错误，请重试")
                handleError(error, request.condition)
                request.onError?.invoke(error)
            } else {
                ObjectSink.consume("Job was cancelled")
            }
        } finally {
            // This runs on every path, including cancellation, and after onError.
            request.onComplete?.invoke()
        }
    }
}
