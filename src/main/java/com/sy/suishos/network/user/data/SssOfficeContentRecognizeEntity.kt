/*
 * Innermost level of the nested office result, holding a single word string.
 */
package com.sy.suishos.network.user.data

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class SssOfficeContentRecognizeEntity(val word: String) : Serializable
