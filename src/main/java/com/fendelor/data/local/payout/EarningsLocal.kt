/*
 * Holds payout earnings as ready-to-show text, with call and chat breakdown rows and a bonus and
 * penalty summary.
 */
package com.fendelor.data.local.payout

/**
 * Every field has a default, so EarningsLocal() shows zero rupee amounts and empty lists.
 */
data class EarningsLocal(
    val redeemableAmount: String = "\u20b9 0",
    val talktimeEarnings: String = "\u20b9 0",
    val chatTalktimeEarnings: String = "\u20b9 0",

    val callEarningDetails: List<LocalDetailEntry> = emptyList(),
    val chatEarningDetails: List<LocalDetailEntry> = emptyList(),
    val bonusAndPenalty: LocalBonusAndPenalty = LocalBonusAndPenalty()
)
