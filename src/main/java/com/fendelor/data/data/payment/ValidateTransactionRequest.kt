/*
 * Request body for validating a transaction; every field is optional and is serialized under the
 * short key given by @SerialName.
 */
package com.fendelor.data.data.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ValidateTransactionRequest(
    @SerialName("oid") val orderUid: String? = null,
    @SerialName("pymthd") val paymentMethod: String? = null,
    @SerialName("gtwRefId") val gatewayRefId: String? = null
)
