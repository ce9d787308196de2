package com.sy.suishos.network.utils

/**
 * The API's answer: errorCode 0 with the payload in data, or another code with errorMessage.
 */
class ApiResponse<T>(val errorCode: Int, val errorMessage: String?, val data: T)
