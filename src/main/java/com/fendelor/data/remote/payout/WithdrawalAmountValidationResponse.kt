/*
 * Decodes withdrawal amount figures whose fields may each be absent, then converts them to a local
 * model with every missing figure set to zero.
 */
package com.fendelor.data.remote.payout

import com.fendelor.data.local.payout.WithdrawalAmountValidationLocal
import kotlinx.serialization.Serializable

@Serializable
data class WithdrawalAmountValidationResponse(
    val withdrawableAmount: Double? = null,
    val tds: Double? = null,
    val convenienceFee: Double? = null,
    val agencyCommission: Double? = null,
    val creditAmount: Double? = null,
) {
    /**
     * withdrawableAmount lands in withdrawalAmount; a reply holding only tds 12.5 yields tds 12.5
     * and 0.0 elsewhere.
     */
    fun toLocal(): WithdrawalAmountValidationLocal =
        WithdrawalAmountValidationLocal(
            withdrawalAmount = withdrawableAmount ?: 0.0,
            tds = tds ?: 0.0,
            convenienceFee = convenienceFee ?: 0.0,
            agencyCommission = agencyCommission ?: 0.0,
            creditAmount = creditAmount ?: 0.0,
        )
}
