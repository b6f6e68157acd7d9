/*
 * Holds a phone number hint or an error message; either may be null.
 */
package com.prirador.v2.android.sdk.main

data class PhoneHintResponse(
    val phoneNumber: String?,
    val error: String?,
)
