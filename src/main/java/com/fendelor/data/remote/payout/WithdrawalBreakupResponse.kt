/*
 * Decodes a withdrawal breakdown payload and turns it into display strings for the local
 * CreditBreakdownEntries model. Amounts are divided by 100 before rupee formatting, and for tds,
 * fee and commission a value inside breakdownDetails takes precedence over the matching top-level
 * field.
 */
package com.fendelor.data.remote.payout

import com.fendelor.data.data.payout.CreditBreakdownEntries
import com.fendelor.utilities.extension.formatOptionalDecimals
import com.fendelor.utilities.extension.formatRupees
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so keys absent from the payload decode without error.
 */
@Serializable
data class WithdrawalBreakupResponse(
    val withdrawalAmount: Double? = null,
    val breakdownDetails: BreakdownDetails? = null,
    val tds: Double? = null,
    val convenienceFee: Double? = null,
    val agencyCommission: Double? = null,
    val creditAmount: Double? = null
) {
    fun toLocal(): CreditBreakdownEntries {
        // A missing amount yields an empty string and a missing percentage yields 0.0; for
        // example, a tdsAmount of 150000 is formatted from 1500.0.
        return CreditBreakdownEntries(
            withdrawalAmount = withdrawalAmount?.let { (it / 100).formatRupees() }.orEmpty(),
            tds = (breakdownDetails?.tdsDetails?.tdsAmount ?: tds)?.let { (it.toDouble() / 100).formatRupees() }.orEmpty(),
            fee = (breakdownDetails?.convenienceFee ?: convenienceFee)?.let { (it.toDouble() / 100).formatRupees() }.orEmpty(),
            commission = (breakdownDetails?.agencyCommissionDetails?.amount ?: agencyCommission)?.let { (it.toDouble() / 100).formatRupees() }.orEmpty(),
            creditAmount = creditAmount?.let { (it / 100).formatRupees() }.orEmpty(),
            tdsPercentage = breakdownDetails?.tdsDetails?.tdsPercentage.formatOptionalDecimals(),
            tdsPercentageDouble = breakdownDetails?.tdsDetails?.tdsPercentage ?: 0.0,
            commissionPercentage = breakdownDetails?.agencyCommissionDetails?.percentage.formatOptionalDecimals(),
            commissionPercentageDouble = breakdownDetails?.agencyCommissionDetails?.percentage ?: 0.0
        )
    }
}
