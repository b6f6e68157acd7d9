/*
 * Serializable payload of call-ID and chat-ID lists, keyed by their property names.
 */
package com.fendelor.data.remote.apiBody

import kotlinx.serialization.Serializable

@Serializable
data class CallHistoryBody(
    val callIds: List<Long>,
    val chatIds: List<Long>
)
