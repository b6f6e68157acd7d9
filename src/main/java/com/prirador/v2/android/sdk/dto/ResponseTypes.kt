package com.prirador.v2.android.sdk.dto

/**
 * Kind of each response sent to the caller's callback.
 */
enum class ResponseTypes {
    INITIATE,
    VERIFY,
    ONETAP,
    OTP_AUTO_READ,
    COMMIT,
    AUTH_TERMINATED,
    AUTO_FLOW_ACTION,
    FAILED,
    SDK_READY,
    FALLBACK_TRIGGERED,
    DELIVERY_STATUS
}
