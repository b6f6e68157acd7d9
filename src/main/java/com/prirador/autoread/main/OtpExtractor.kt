package com.prirador.autoread.main

/**
 * The first group of 4 to 8 digits in a message, or null.
 */
internal fun extractOtp(message: String?): String? =
    message?.let { Regex("(?<!\\d)\\d{4,8}(?!\\d)").find(it)?.value }
