/*
 * Declares the Retrofit endpoints, each posting a string-keyed map as a Gson JSON body. Every
 * method has the shape of a Kotlin suspend function: Retrofit treats the trailing Continuation as
 * a coroutine call and resumes it with the ApiResponse it parsed.
 */
package com.sy.suishos.network;

import com.android.network.user.model.CMFeedbackRecordListModel;
import com.sy.suishos.network.user.data.SssOfficeRecognizeEntity;
import com.sy.suishos.network.user.data.SssPicRecognizeEntity;
import com.sy.suishos.network.utils.ApiResponse;

import java.util.Map;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RecognitionApi {

    /**
     * A leading slash makes Retrofit resolve the path from the host root, discarding any path
     * segment in the base URL.
     */
    @POST("/video/ai/handle_writing_recognition")
    Object handleWritingRecognition(
        @Body Map<String, Object> param,
        Continuation<ApiResponse<SssPicRecognizeEntity>> next
    );

    @POST("/video/ai/text_network_recognition")
    Object textNetworkRecognition(
        @Body Map<String, Object> param,
        Continuation<ApiResponse<SssPicRecognizeEntity>> next
    );

    @POST("/video/ai/text_recognition")
    Object textRecognition(
        @Body Map<String, Object> param,
        Continuation<ApiResponse<SssPicRecognizeEntity>> next
    );

    /**
     * Unlike the three recognition calls above, this one parses into the office entity.
     */
    @POST("/video/ai/office_word_recognition")
    Object officeWordRecognition(
        @Body Map<String, Object> param,
        Continuation<ApiResponse<SssOfficeRecognizeEntity>> next
    );

    @POST("/feedback/list")
    Object getFeedbackList(
        @Body Map<String, Object> param,
        Continuation<ApiResponse<CMFeedbackRecordListModel>> next
    );

    @POST("/feedback/submit")
    Object submitFeedback(
        @Body Map<String, Object> param,
        Continuation<ApiResponse<Object>> next
    );

    /**
     * Takes the same map body as submitFeedback; callers choose between the two endpoints.
     */
    @POST("/feedback/submit_v2")
    Object submitFeedbackV2(
        @Body Map<String, Object> param,
        Continuation<ApiResponse<Object>> next
    );
}
