/*
 * Bundles UPI identity, withdrawal limits, policy links, eligibility flags and percentages,
 * keeping each limit as both display text and an Int.
 */
package com.fendelor.data.local.payout

data class WithdrawalRequiredDataLocal(
    val upiId: String,
    val userName: String,
    val minAmountString: String,
    val maxAmountString: String,
    val minAmount: Int,
    val maxAmount: Int,
    val upiKycMismatchUrl: String,
    val tncUrl: String,
    val tdsKnowMoreUrl: String,
    val isWithdrawalEnabled: Boolean,
    val showTdsWarning: Boolean,
    val doesKycMatch: Boolean,
    val tdsPercentage: String,
    val commissionPercentage: String = ""
)
