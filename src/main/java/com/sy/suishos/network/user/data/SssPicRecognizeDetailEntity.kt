/*
 * One entry of the picture result, holding its text directly in words, one level shallower than
 * the office entries.
 */
package com.sy.suishos.network.user.data

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class SssPicRecognizeDetailEntity(val words: String) : Serializable
