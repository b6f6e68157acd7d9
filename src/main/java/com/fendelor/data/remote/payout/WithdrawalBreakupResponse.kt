package com.fendelor.data.remote.payout

import com.fendelor.data.data.payout.CreditBreakdownEntries
import com.fendelor.utilities.extension.formatOptionalDecimals
import com.fendelor.utilities.extension.formatRupees
import kotlinx.serialization.Serializable

@Serializable
data class WithdrawalBreakupResponse(
    val withdrawalAmount: Double? = null,
    val breakdownDetails: BreakdownDetails? = null,
    val tds: Double? = null,
    val convenienceFee: Double? = null,
    val agencyCommission: Double? = null,
    val creditAmount: Double? = null
) {
    /**
     * Each field is mapped on its own, so a partial response still produces entries.
     */
    fun toLocal(): CreditBreakdownEntries {
        // Nested breakdownDetails values take precedence over the flat top-level fields. Amounts
        // are divided by 100 before formatting, so 12345.0 is passed to formatRupees as 123.45. A
        // missing amount becomes an empty string, and a missing percentage becomes 0.0 in the
        // numeric fields.
        return CreditBreakdownEntries(
            withdrawalAmount = withdrawalAmount?.let { formatRupees(it / 100) }.orEmpty(),
            tdsPercentAmt = (breakdownDetails?.tdsDetails?.tdsAmount ?: tds)?.let { formatRupees(it.toDouble() / 100) }.orEmpty(),
            convenienceFeeAmt = (breakdownDetails?.convenienceFee ?: convenienceFee)?.let { formatRupees(it.toDouble() / 100) }.orEmpty(),
            agencyCommissionAmt = (breakdownDetails?.agencyCommissionDetails?.amount ?: agencyCommission)?.let { formatRupees(it.toDouble() / 100) }.orEmpty(),
            creditAmount = creditAmount?.let { formatRupees(it / 100) }.orEmpty(),
            tdsPercentage = formatOptionalDecimals(breakdownDetails?.tdsDetails?.tdsPercentage),
            tdsPercentageAmt = breakdownDetails?.tdsDetails?.tdsPercentage ?: 0.0,
            agencyCommissionPercentage = formatOptionalDecimals(breakdownDetails?.agencyCommissionDetails?.percentage),
            agencyCommissionPercentageAmt = breakdownDetails?.agencyCommissionDetails?.percentage ?: 0.0
        )
    }
}
