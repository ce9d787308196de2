/*
 * Loads the feedback record list and submits feedback through the shared ApiClient service,
 * publishing each outcome to LiveData for observers. Each request is built inside requestApi,
 * where withApi supplies the call and setOnSuccess and setOnError route the result or ApiException
 * into separate success and error LiveData.
 */
package com.lanvedor.xinliuji.network.xlj.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.sy.suishos.network.ApiClient
import com.sy.suishos.network.requestApi
import com.sy.suishos.network.utils.ApiException
import com.android.network.user.model.CMFeedbackRecordListModel

class CMFeedbackViewModel : ViewModel() {
    
    val recordList = MutableLiveData<CMFeedbackRecordListModel>()
    
    val recordError = MutableLiveData<ApiException>()
    
    /**
     * Typed as Any because it holds whatever the chosen submit endpoint returns.
     */
    val submitResult = MutableLiveData<Any>()
    
    val submitError = MutableLiveData<ApiException>()

    fun getFeedBackList() {
        // Only page 1 with up to 100 records is requested, and no later page is ever fetched.
        val param = mapOf(
            "content_type" to 2, "page" to 1, "page_size" to 100,
        )
        requestApi {
            withApi {
                ApiClient.INSTANCE.apiService.getFeedbackList(param)
            }
            setOnSuccess {
                recordList.value = it
            }
            setOnError {
                recordError.value = it
            }
        }
    }

    /**
     * Both endpoints receive reportParams unchanged and report into the same submitResult and
     * submitError.
     */
    fun submitFeedBack(reportParams: Map<String, Any>, useV2: Boolean) {
        requestApi {
            withApi {
                val service = ApiClient.INSTANCE.apiService
                // The flag picks which submit endpoint receives the parameters
                if (useV2) {
                    service.submitFeedbackV2(reportParams)
                } else {
                    service.submitFeedback(reportParams)
                }
            }
            setOnSuccess {
                submitResult.value = it
            }
            setOnError {
                submitError.value = it
            }
        }
    }

}
