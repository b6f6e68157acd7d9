/*
 * Response to transaction validation; every field is nullable and defaults to null when absent.
 */
package com.fendelor.data.data.payment

import kotlinx.serialization.Serializable

@Serializable
data class ValidateTransactionResponse(
    val status: String? = null,
    val orderUid: String? = null,
    val orderInfo: Long? = null
)
