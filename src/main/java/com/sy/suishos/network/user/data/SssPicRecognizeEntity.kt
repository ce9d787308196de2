/*
 * Top level of the picture result; @Keep stops code shrinking from removing or renaming this
 * class.
 */
package com.sy.suishos.network.user.data

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class SssPicRecognizeEntity(val words_result: List<SssPicRecognizeDetailEntity>) :
    Serializable
