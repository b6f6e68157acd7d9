/*
 * Serializable pair of a token and a device id, keyed by their property names.
 */
package com.fendelor.data.remote.apiBody

import kotlinx.serialization.Serializable

@Serializable
data class VerifyPriradorBody(
    val token: String,
    val deviceId: String,
)
