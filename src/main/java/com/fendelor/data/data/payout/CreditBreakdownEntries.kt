/*
 * Holds a payout's credit breakdown as strings, with two percentages also kept as doubles; every
 * field has a default, so kotlinx decoding accepts missing keys.
 */
package com.fendelor.data.data.payout

import kotlinx.serialization.Serializable

@Serializable
data class CreditBreakdownEntries(
    val withdrawalAmount: String = "",
    val tds: String = "",
    val fee: String = "",
    val commission: String = "",
    val creditAmount: String = "",
    val tdsPercentage: String = "",
    val tdsPercentageDouble: Double = 0.0,
    val commissionPercentage: String = "",
    val commissionPercentageDouble: Double = 0.0
){
    /**
     * Only the seven string fields are checked, so the two Double percentages do not affect the
     * result.
     */
    fun isEmpty() = withdrawalAmount.isEmpty() && tds.isEmpty() && fee.isEmpty() && commission.isEmpty() && creditAmount.isEmpty() &&
            tdsPercentage.isEmpty() && commissionPercentage.isEmpty()
}
