/*
 * Serializable payload with a single pan string; it has no default, so decoding requires it.
 */
package com.fendelor.data.data.payout

import kotlinx.serialization.Serializable

@Serializable
data class KycRequest(
    val pan: String
)
