/*
 * Serializable request body whose authCode, codeVerified and deviceId properties map to the
 * serialized keys code, code_verifier and deviceId.
 */
package com.fendelor.data.remote.apiBody

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VerifyTrueCallerBody (
    @SerialName("code") val authCode: String,
    @SerialName("code_verifier") val codeVerified: String,
    @SerialName("deviceId") val deviceId: String
)
