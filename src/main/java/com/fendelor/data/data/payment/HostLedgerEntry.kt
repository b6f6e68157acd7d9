/*
 * Models one ledger transaction decoded from JSON with kotlinx.serialization, mapping lowercase
 * wire keys such as transactionid and inft onto camel-case properties.
 */
package com.fendelor.data.data.payment

import com.fendelor.data.data.annotations.TransactionType
import com.fendelor.data.remote.payout.WithdrawalBreakupResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so a payload that omits any key still decodes
 * and that field stays null; callers must null-check each value, including the amount, which is
 * kept as a String.
 */
@Serializable
data class HostLedgerEntry(
    @SerialName("transactionid") val transactionId: String? = null,
    val title: String? = null,
    val invoice: String? = null,
    @SerialName("transactionamount") val transactionAmount: String? = null,
    @SerialName("transactiontype") @param:TransactionType val transactionType: String? = null,
    @SerialName("transactionstatus") val transactionStatus: String? = null,
    val timestamp: Long? = null,
    @SerialName("transactionduration") val duration: Long? = null,
    val message: String? = null,
    val callId: Long? = null,
    val chatId: String? = null,
    val breakdownResponse: WithdrawalBreakupResponse? = null,
    @SerialName("inft") val informationMessage: InformationMessage? = null,
)
