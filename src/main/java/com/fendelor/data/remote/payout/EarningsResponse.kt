/*
 * Decodes an earnings payload in which every field may be absent, then converts it into the local
 * earnings model. Amounts pass through formatPaiseAsRupees, detail lists map entry by entry with
 * null becoming an empty list, and a missing bonus block becomes a default LocalBonusAndPenalty.
 */
package com.fendelor.data.remote.payout

import com.fendelor.data.local.payout.EarningsLocal
import com.fendelor.data.local.payout.LocalBonusAndPenalty
import com.fendelor.utilities.extension.formatPaiseAsRupees
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The bonus field reads the JSON key bonusAndPenalityDetails, so changing that SerialName stops it
 * from decoding.
 */
@Serializable
data class EarningsResponse(
    val redeemableAmount: Double? = null,
    val talktimeEarnings: Double? = null,
    val chatTalktimeEarnings: Double? = null,
    val details: List<DetailEntry>? = null,
    val chatDetails: List<DetailEntry>? = null,
    @SerialName("bonusAndPenalityDetails") val bonusAndPenalty: BonusAndPenaltyDetails? = null
) {
    fun toLocal(): EarningsLocal {
        val redeemable = redeemableAmount.formatPaiseAsRupees()
        val talktime = talktimeEarnings.formatPaiseAsRupees()
        val chatTalktime = chatTalktimeEarnings.formatPaiseAsRupees()
        // Null lists and a null bonus block never reach EarningsLocal.
        return EarningsLocal(
            redeemableAmount = redeemable,
            talktimeEarnings = talktime,
            chatTalktimeEarnings = chatTalktime,
            callEarningDetails = details?.map { it.toLocal() } ?: emptyList(),
            chatEarningDetails = chatDetails?.map { it.toLocal() } ?: emptyList(),
            bonusAndPenalty = bonusAndPenalty?.toLocal() ?: LocalBonusAndPenalty()
        )
    }
}
