package com.sy.suishos.network;

import com.sy.suishos.network.user.data.SssOfficeRecognizeEntity;
import com.sy.suishos.network.user.data.SssPicRecognizeEntity;
import com.sy.suishos.network.utils.ApiResponse;

import java.util.Map;

import kotlin.coroutines.Continuation;

import sssQH6.sssP8M.sssZmjg;

/**
 * Suspending endpoints; the Continuation parameter lets Retrofit run each call from a coroutine.
 */
public interface RecognitionApi {

    /**
     * Each map is sent as the request body and the reply is wrapped in ApiResponse.
     */
    @sssZmjg("/video/ai/handle_writing_recognition")
    Object handleWritingRecognition(
        @sssQH6.sssP8M.sssF7GK Map<String, Object> param,
        Continuation<ApiResponse<SssPicRecognizeEntity>> next
    );

    @sssZmjg("/video/ai/text_network_recognition")
    Object textNetworkRecognition(
        @sssQH6.sssP8M.sssF7GK Map<String, Object> param,
        Continuation<ApiResponse<SssPicRecognizeEntity>> next
    );

    @sssZmjg("/video/ai/text_recognition")
    Object textRecognition(
        @sssQH6.sssP8M.sssF7GK Map<String, Object> param,
        Continuation<ApiResponse<SssPicRecognizeEntity>> next
    );

    /**
     * Unlike the three picture endpoints, this one returns an office recognition entity.
     */
    @sssZmjg("/video/ai/office_word_recognition")
    Object officeWordRecognition(
        @sssQH6.sssP8M.sssF7GK Map<String, Object> param,
        Continuation<ApiResponse<SssOfficeRecognizeEntity>> next
    );
}
