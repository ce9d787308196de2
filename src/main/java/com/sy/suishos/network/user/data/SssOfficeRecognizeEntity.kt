/*
 * Top level of the office result: each element of results reaches its text through words.word.
 */
package com.sy.suishos.network.user.data

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class SssOfficeRecognizeEntity(val results: List<SssOfficeDetailRecognizeEntity>) :
    Serializable
