/*
 * Holds call totals alongside the list of individual call history entries.
 */
package com.fendelor.data.local.call

import com.fendelor.data.local.profile.CallHistoryContentLocal

data class CallStatsLocal(
    val totalTalkTime: Long,
    val totalCallsTaken: Long,
    val callHistory: List<CallHistoryContentLocal>
)
