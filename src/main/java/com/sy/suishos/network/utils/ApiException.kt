package com.sy.suishos.network.utils

/**
 * A failed request: the API's error code, message and payload, or only a message when the API
 * could not be reached.
 */
class ApiException(
    val errorCode: Int = -1,
    val errorMessage: String? = null,
    data: Any? = null,
) : Exception(errorMessage)
