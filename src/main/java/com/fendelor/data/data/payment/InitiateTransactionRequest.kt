/*
 * Carries an order UID and payment method, serialized under the short keys oid and pymthd.
 */
package com.fendelor.data.data.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class InitiateTransactionRequest(
    @SerialName("oid")
    val orderUid: String,
    @SerialName("pymthd")
    val paymentMethod: String
)
