/*
 * Holds the bonus and penalty summary as text; only penaltyAmount is numeric and defaults to 0.0.
 */
package com.fendelor.data.local.payout

data class LocalBonusAndPenalty(
    val campaignWins: String = "",
    val otherBonuses: String = "",
    val penalties: String = "",
    val penaltyAmount: Double = 0.0,
    val total: String = ""
)
