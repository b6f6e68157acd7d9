/*
 * Holds the immutable state of a rating screen shown after a call or chat. It covers the chosen
 * rating and tags, the rating and report options, the other party's data, the call ids, duration
 * and rates. Changes are made through the data class's copy.
 */
package com.fendelor.data.state.call

import androidx.compose.runtime.Stable
import com.fendelor.data.data.agoraSignaling.UserDataMini
import com.fendelor.data.local.call.RatingOptionLocal
import com.fendelor.data.local.call.ReportOptionsLocal
import com.fendelor.utilities.CommunicationType
import com.fendelor.utilities.annotations.call.CurrentScreenState
import com.fendelor.utilities.annotations.chat.ChatScreenState

@Stable
data class UserRatingState(
    @CurrentScreenState val currentScreenState: Int = 0,
    val currentRating: Int = -1,
    val tagSelected: List<Int> = listOf(),
    val tagList: List<RatingOptionLocal> = listOf(),
    val reportOptions: List<ReportOptionsLocal> = listOf(),
    val userData: UserDataMini = UserDataMini(),
    val callId: Long = -1,
    val chatCallId: Long = -1,
    val duration: String = "",
    val isUser: Boolean = true,
    val eventData: EventData = EventData(),
    val pageSource: String = "Call",
    val endChatReason: String = "",
    val chatRate: String = "",
    @CommunicationType val communicationType: Int = 0,
    @ChatScreenState val chatScreenState: Int = 0,
    val callRate: String = ""
)
