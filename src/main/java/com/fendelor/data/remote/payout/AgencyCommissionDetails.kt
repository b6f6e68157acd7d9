/*
 * Serializable commission percentage and amount, each defaulting to null when missing from the
 * decoded input.
 */
package com.fendelor.data.remote.payout

import kotlinx.serialization.Serializable

@Serializable
data class AgencyCommissionDetails(
    val percentage: Double? = null,
    val amount: Double? = null
)
