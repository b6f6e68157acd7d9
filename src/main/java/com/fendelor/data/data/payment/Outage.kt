/*
 * Models one outage record for kotlinx.serialization, mapping snake_case JSON keys onto camelCase
 * properties via SerialName.
 */
package com.fendelor.data.data.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so any key absent from the JSON decodes as null instead of
 * failing.
 */
@Serializable
data class Outage(
    val stage: String? = null,
    val status: String? = null,
    @SerialName("payment_method")
    val paymentMethod: String? = null,
    @SerialName("payment_method_type")
    val paymentMethodType: String? = null,
    @SerialName("issuer_name")
    val issuerName: String? = null,
    @SerialName("juspay_bank_code")
    val juspayBankCode: String? = null,
    val description: String? = null,
    @SerialName("txn_type")
    val txnType: String? = null,
    @SerialName("sub_details")
    val subDetails: List<SubDetail>? = null
)
