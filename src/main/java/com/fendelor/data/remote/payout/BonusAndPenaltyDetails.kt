/*
 * Deserializes a payout's campaign wins, other bonuses, penalties and total, each optional and
 * defaulting to null, and converts them through toLocal into a LocalBonusAndPenalty whose fields
 * are built with formatRupees.
 */
package com.fendelor.data.remote.payout

import com.fendelor.data.local.payout.LocalBonusAndPenalty
import com.fendelor.utilities.extension.formatRupees
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BonusAndPenaltyDetails(
    val campaignWins:Double?=null,
    val otherBonuses:Double?=null,
    @SerialName("penalities")
    val penalties:Double?=null,
    val total:Double?=null,
){
    /**
     * Amounts are divided by 100, so 15050 becomes 150.5; a null penalty still gets the "-"
     * prefix, while penaltyAmount becomes 0.0.
     */
    fun toLocal():LocalBonusAndPenalty{
        // Only penaltyAmount stays a Double instead of going through formatRupees, so penalties of
        // 2500 yields penaltyAmount 25.0.
        return LocalBonusAndPenalty(
            campaignWins = campaignWins?.div(100).formatRupees(),
            otherBonuses = otherBonuses?.div(100).formatRupees(),
            penalties = "-"+ penalties?.div(100).formatRupees(),
            penaltyAmount = penalties?.div(100) ?: 0.0,
            total = total?.div(100).formatRupees()
        )
    }
}
