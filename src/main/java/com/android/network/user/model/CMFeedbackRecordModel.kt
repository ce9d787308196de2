/*
 * Serializable feedback record with three content strings, a mobile string and a creation
 * timestamp held as Long.
 */
package com.android.network.user.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class CMFeedbackRecordModel(
    val content_illegal: String,
    val content_effect: String,
    val content_other: String,
    val mobile: String,
    val created_at_stamp: Long
) : Serializable
