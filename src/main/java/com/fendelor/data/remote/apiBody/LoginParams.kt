/*
 * Serializable body carrying mobile, OTP and device id as JSON keys mob, otp, dvid.
 */
package com.fendelor.data.remote.apiBody

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LoginParams(
    @SerialName("mob") val mobile: String,
    @SerialName("otp") val otp: String,
    @SerialName("dvid") val deviceId: String
)
