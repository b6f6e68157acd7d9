package com.fendelor.data.local.auth

/**
 * Mixes HTTP status codes with values outside the HTTP range: 4000, 5003 and 9999.
 */
object StatusCode {
    const val STATUS_4000 = 4000
    const val BAD_REQUEST = 400 // Request error
    const val UNAUTHORIZED = 401
    const val RATE_LIMIT = 429 // Too many requests
    const val INTERNAL_SERVER_ERROR = 500 // Server error
    const val GENERIC_ERROR = 9999
    const val SDK_INIT_FAILED = 5003
}
