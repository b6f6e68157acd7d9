/*
 * Holds one serializable call history entry: status codes and ids for the call and chat, duration,
 * creation timestamp, user id, avatar, name, an optional footer, and a tier.
 */
package com.fendelor.data.local.profile

import androidx.compose.runtime.Immutable
import com.fendelor.utilities.annotations.profile.CreatorTier
import kotlinx.serialization.Serializable

@Immutable
@Serializable
data class CallHistoryContentLocal(
    val avatar: String,
    val name: String,
    val callStatus: Int,
    val callId: Long,
    val chatStatus: Int,
    val chatId: String,
    val chatCallId: Long,
    val duration: Long,
    val userId: Long,
    val createdTimestamp: Long,
    val footer: CallHistoryFooterLocal?,
    val onlineSince: String,
    @CreatorTier val tier: Int? = null
)
