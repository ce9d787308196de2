/*
 * Middle level of the office result, wrapping one content entity under words.
 */
package com.sy.suishos.network.user.data

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class SssOfficeDetailRecognizeEntity(val words: SssOfficeContentRecognizeEntity) :
    Serializable
