/*
 * Holds one ledger transaction in a serializable form, pairing its raw fields (id, amount, type,
 * status, timestamp) with display text already worked out for date, time, duration, amount and a
 * color value.
 */
package com.fendelor.data.data.payment

import com.fendelor.data.data.annotations.InvoiceOptionType
import com.fendelor.data.data.annotations.TransactionStatus
import com.fendelor.data.data.annotations.TransactionType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only four properties map to lowercase JSON keys through SerialName, and the rest keep their
 * Kotlin names; transactionStatus and message default to null, so they may be missing from the
 * input.
 */
@Serializable
data class LedgerEntryWithFormattedTime(
    @SerialName("transactionid")
    val transactionId: String,
    val title: String,
    val invoice: String,
    @SerialName("transactionamount")
    val transactionAmount: String,
    @TransactionType
    @SerialName("transactiontype")
    val transactionType: String,
    @TransactionStatus
    @SerialName("transactionstatus")
    val transactionStatus: String? = null,
    val timestamp: Long,
    val message: String? = null,
    val duration: String,
    val dateString: String,
    val timeString: String,
    val displayAmount: String,
    @InvoiceOptionType
    val option: Int,
    val color: Long
)
