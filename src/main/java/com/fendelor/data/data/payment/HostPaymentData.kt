/*
 * Holds a host's complete payout details, serialized under the short keys uid, nm and pnno.
 */
package com.fendelor.data.data.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class HostPaymentData(
    @SerialName("uid")
    val upiId: String,
    @SerialName("nm")
    val name: String,
    @SerialName("pnno")
    val panNumber: String
)
