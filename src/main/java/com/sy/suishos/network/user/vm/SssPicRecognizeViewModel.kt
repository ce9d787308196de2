/*
 * Sends a base64 image to a recognition endpoint and publishes the outcome through LiveData for
 * observers. textRecognize picks its endpoint from type and posts to textResult, while
 * officeRecognize posts to officeResult. Errors from both methods go to the single officeResponse,
 * so an observer there cannot tell which request failed.
 */
package com.sy.suishos.network.user.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.sy.suishos.network.ApiClient
import com.sy.suishos.network.requestApi
import com.sy.suishos.network.user.data.SssOfficeRecognizeEntity
import com.sy.suishos.network.user.data.SssPicRecognizeEntity
import com.sy.suishos.network.utils.ApiException

class SssPicRecognizeViewModel : ViewModel() {
    fun textRecognize(imageBase64: String, type: Int) {//类型 2手写识别，3网络识别，其他正常识别
        // The request body has one key, image, holding the base64 string unchanged.
        val map = mapOf(
            "image" to imageBase64
        )
        requestApi {
            withApi {
                when (type) {
                    2 -> {
                        ApiClient.INSTANCE.apiService.handleWritingRecognition(map)
                    }

                    3 -> {
                        ApiClient.INSTANCE.apiService.textNetworkRecognition(map)
                    }

                    else -> {
                        ApiClient.INSTANCE.apiService.textRecognition(map)
                    }
                }
            }
            setOnSuccess {
                // A null result is skipped, so textResult keeps its previous value.
                it?.let {
                    textResult.value = it
                }
            }
            setOnError {
                it?.let {
                    officeResponse.value = it
                }
            }
        }
    }

    fun officeRecognize(imageBase64: String) {
        val map = mapOf(
            "image" to imageBase64
        )
        requestApi {
            withApi {
                ApiClient.INSTANCE.apiService.officeWordRecognition(map)
            }
            setOnSuccess {
                it?.let {
                    officeResult.value = it
                }
            }
            setOnError {
                it?.let {
                    officeResponse.value = it
                }
            }
        }
    }

    /**
     * These are initialized at construction, before any callback from the methods above can assign
     * them.
     */
    val textResult = MutableLiveData<SssPicRecognizeEntity>()
    val officeResult = MutableLiveData<SssOfficeRecognizeEntity>()
    val officeResponse = MutableLiveData<ApiException>()
}
