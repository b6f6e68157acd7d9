/*
 * Decodes call stats sent under abbreviated JSON keys and converts them to the local call stats
 * model.
 */
package com.fendelor.data.remote.call

import com.fendelor.data.local.call.CallStatsLocal
import com.fendelor.data.remote.profile.CreatorCallHistoryContentReponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CallStatsResponse(
    @SerialName("tt")
    val totalTalkTime: Long? = null,

    @SerialName("tct")
    val totalCallsTaken: Long? = null,

    @SerialName("calls")
    val callHistory: List<CreatorCallHistoryContentReponse>? = null,
) {

    /**
     * Missing totals become 0 and a missing history becomes an empty list; each entry is converted
     * through CreatorCallHistoryContentReponse.toLocal.
     */
    fun toLocal() = CallStatsLocal(
        totalTalkTime = totalTalkTime ?: 0,
        totalCallsTaken = totalCallsTaken ?: 0,
        callHistory = callHistory?.map { CreatorCallHistoryContentReponse.toLocal(it) } ?: emptyList(),
    )
}
