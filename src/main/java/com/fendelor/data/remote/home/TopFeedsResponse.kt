/*
 * Turns the decoded top-feeds payload into its local model.
 */
package com.fendelor.data.remote.home

import com.fendelor.data.local.home.TopFeedsLocal
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// ==================== Top Feeds ====================

@Serializable
data class TopFeedsResponse(
    @SerialName("tlt") val title: String? = null,
    @SerialName("crttoplst") val hosts: List<HostDataResponse>? = null,
) {
    fun toLocal(): TopFeedsLocal? {
        // A missing or empty host list returns null instead of an empty feed, so callers must
        // handle null; a missing title becomes "Online Now".
        val hostList = hosts ?: return null
        if (hostList.isEmpty()) return null
        return TopFeedsLocal(
            title ?: "Online Now",
            hostList.map { it.toOnlineHostLocal() },
        )
    }
}
