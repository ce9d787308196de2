/*
 * Serializable record that pairs a collect timestamp with a Base64 QR bitmap.
 */
package com.sy.suishos.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class SssQRCollectEntity(
    val collectTime: Long,
    val qrBitmapBase64: String
) : Serializable
