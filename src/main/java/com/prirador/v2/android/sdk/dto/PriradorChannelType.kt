package com.prirador.v2.android.sdk.dto

/**
 * Sign-in channels a caller may ask for. value is the merchant-config name, channelName the one
 * sent in the intent. GMAIL and GOOGLE_SDK are Google, FACEBOOK and FACEBOOK_SDK Facebook (see
 * ExternalSdkAuthCoroutine).
 */
enum class PriradorChannelType(val value: String, val channelName: String) {
    WHATSAPP("WHATSAPP", "WHATSAPP"),
    GMAIL("GMAIL", "GMAIL"),
    FACEBOOK("FACEBOOK", "FACEBOOK"),
    TRUECALLER("TRUE_CALLER", "TRUE_CALLER"),
    GOOGLE_SDK("GOOGLE_SDK", "GOOGLE_SDK"),
    APPLE("APPLE", "APPLE"),
    MICROSOFT("MICROSOFT", "MICROSOFT"),
    LINKEDIN("LINKEDIN", "LINKEDIN"),
    FACEBOOK_SDK("FACEBOOK_SDK", "FACEBOOK_SDK")
}
