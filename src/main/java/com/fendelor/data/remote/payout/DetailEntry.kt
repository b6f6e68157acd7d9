/*
 * Serializable payout detail whose toLocal turns nullable remote fields into display strings for a
 * LocalDetailEntry: a date-range period, a rate-times-talk-time label and formatted earnings.
 */
package com.fendelor.data.remote.payout

import com.fendelor.data.local.payout.LocalDetailEntry
import com.fendelor.utilities.extension.formatDateMonDay
import com.fendelor.utilities.extension.formatRupees
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DetailEntry(
    val historyId: Int? = null,
    @SerialName("talktime")
    val talkTime: Double? = 0.0,
    val redeemableRate: Double? = null,
    val startDate: String? = null,
    val endDate: String? = null
) {
    fun toLocal(): LocalDetailEntry {
        val startDateLabel = startDate.formatDateMonDay()
        val endDateLabel = endDate.formatDateMonDay()
        // Null talk time or rate falls back to 0.0, so a missing value gives zero earnings instead
        // of failing.
        val talkTime = talkTime ?: 0.0
        val redeemableRate = redeemableRate ?: 0.0
        // For example, rate 2.5 and talk time 40.0 give 100.0 before rupee formatting.
        val total = talkTime * redeemableRate
        return LocalDetailEntry(
            period = "$startDateLabel - $endDateLabel",
            rateTalktime = "$redeemableRate X $talkTime",
            earnings = total.formatRupees()
        )
    }
}
