/*
 * Serializable wrapper holding a list of feedback records, kept from code shrinking by @Keep.
 */
package com.android.network.user.model

import androidx.annotation.Keep
import java.io.Serializable
import java.util.ArrayList

@Keep
data class CMFeedbackRecordListModel(
    val list: ArrayList<CMFeedbackRecordModel>
) : Serializable
