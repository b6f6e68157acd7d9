/*
 * Holds one payment ledger record decoded from serialized data, with every field nullable and
 * defaulting to null.
 */
package com.fendelor.data.data.payment

import com.fendelor.data.data.annotations.TransactionType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Lowercase keys such as transactionid and transactionduration map to these properties through
 * SerialName, and the null defaults let a record missing any key still decode, leaving that field
 * null.
 */
@Serializable
data class LedgerEntry(
    @SerialName("transactionid")
    val transactionId: String? = null,

    val title: String? = null,
    val invoice: String? = null,

    @SerialName("transactionamount")
    val transactionAmount: String? = null,

    @SerialName("transactiontype")
    @TransactionType
    val transactionType: String? = null,

    @SerialName("transactionstatus")
    val transactionStatus: String? = null,

    val timestamp: Long? = null,

    @SerialName("transactionduration")
    val duration: Long? = null,

    val message: String? = null
)
