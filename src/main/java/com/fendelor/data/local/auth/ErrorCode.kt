package com.fendelor.data.local.auth

/**
 * Every value is a string, so numeric and named codes share one type and compare with ==. The
 * numeric codes are not in numeric order.
 */
object ErrorCode {
    const val RATE_LIMIT_REACHED = "7020"           // Rate limit reached
    const val IP_LIMIT_EXCEEDED = "7023"            // IP Limit Exceeded
    const val REQUEST_LIMIT_EXCEEDED = "7022"       // Request Limit Exceeded
    const val APP_LIMIT_EXCEEDED = "7024"           // App Limit Exceeded
    const val COUNTRY_NOT_ENABLED = "7025"          // Country not enabled
    const val GMAIL_ERROR = "7038"                  // Gmail error
    const val INVALID_PHONE_NUMBER = "7102"         // Invalid phone number
    const val INVALID_DELIVERY_CHANNEL = "7103"     // Invalid delivery channel
    const val INVALID_EMAIL = "7104"                // Invalid email
    const val INVALID_EMAIL_CHANNEL = "7105"        // Invalid email channel
    const val INVALID_PHONE_OR_EMAIL = "7106"       // Invalid phone or email provided
    const val INVALID_EXPIRY = "7113"               // Invalid expiry
    const val EMPTY_OTP = "7112"                    // Empty OTP
    const val INCORRECT_OTP = "7118"                // Incorrect OTP
    const val INVALID_OTP_LENGTH = "7116"           // Invalid OTP length
    const val OTP_EXPIRED = "7303"                  // OTP expired
    const val OTP_ALREADY_VERIFIED = "7115"         // OTP already verified
    const val INVALID_APP_HASH = "7121"             // Invalid app hash
    /**
     * From here on the codes are names rather than numbers.
     */
    const val TOKEN_GENERATION_FAILED = "TOKEN_GENERATION_FAILED"
    const val OTP_AUTO_READ_FAILED = "OTP_AUTO_READ_FAILED"
    const val SDK_INIT_FAILURE = "SDK_INIT_FAILURE"
    const val PARSE_ERROR = "PARSE_ERROR"
    const val UNKNOWN = "UNKNOWN"
}
