/*
 * Serializable payload pairing a required mobile number with a nullable device id.
 */
package com.fendelor.data.remote.apiBody

import kotlinx.serialization.Serializable

@Serializable
data class SendOtpParams(
  val mobile: String,
  val deviceId: String?,
)
