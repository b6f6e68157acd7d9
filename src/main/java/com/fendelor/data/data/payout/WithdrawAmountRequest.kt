/*
 * Serializable withdrawal request holding a UPI ID and a Long amount.
 */
package com.fendelor.data.data.payout

import kotlinx.serialization.Serializable

@Serializable
class WithdrawAmountRequest(
    val upiId: String,
    val amount: Long,
)
