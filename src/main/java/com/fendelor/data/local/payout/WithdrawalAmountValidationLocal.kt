/*
 * Carries a withdrawal amount with its TDS, fee, commission and credit amount.
 */
package com.fendelor.data.local.payout

data class WithdrawalAmountValidationLocal(
    val withdrawalAmount: Double,
    val tds: Double,
    val convenienceFee: Double,
    val agencyCommission: Double,
    val creditAmount: Double
)
