/*
 * Serializable titled group with a mutable list of detail entries, an empty-data message, and a
 * login-check flag.
 */
package com.android.model

import androidx.annotation.Keep
import java.io.Serializable
import java.util.ArrayList

@Keep
data class CMInformationCollectionModel(
    val title: String,
    var detailList: ArrayList<CMInformationCollectionDetailModel>,
    val noDataStr: String = "",
    val checkLogin: Boolean = false
) : Serializable
