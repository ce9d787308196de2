package com.sy.suishos.network.utils

import java.security.MessageDigest

/**
 * Each byte becomes two hex digits, with leading zeros kept: byte 10 gives 0a and -1 gives ff.
 */
object Md5Utils {
    /** The MD5 of the text's UTF-8 bytes, as 32 lower-case hex digits. */
    @JvmStatic
    fun md5Hex(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
