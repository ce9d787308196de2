/*
 * Immutable serializable pair of a title and its description, kept from shrinking.
 */
package com.android.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class CMInformationCollectionDetailModel(
    val title: String,
    val des: String
) : Serializable
