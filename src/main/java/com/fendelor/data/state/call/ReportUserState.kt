/*
 * Holds one immutable snapshot of the state for reporting a user, so each change is made by
 * copying it with new values.
 */
package com.fendelor.data.state.call

import androidx.compose.runtime.Stable
import com.fendelor.data.local.call.ReportOptionsLocal
import com.fendelor.utilities.CommunicationType
import com.fendelor.utilities.annotations.RatingType
import com.fendelor.utilities.annotations.call.CurrentScreenState

@Stable
data class ReportUserState (

    val optionList:List<ReportOptionsLocal> = emptyList(),
    val currentSelectedOptionId:Int = -1,
    val optionalMessage:String = "",
    val callId:Long = -1,
    val chatId:String = "",
    val chatCallId:Long = -1,
    @CommunicationType val communicationType:Int = 0,
    @RatingType val type:Int = 0,
    @CurrentScreenState val currentScreenState:Int = 0,
    val isUser:Boolean = false,
    val isBlock:Boolean = false,
    val isOthersOpen:Boolean = false,
    val eventData: EventData = EventData(),
    val chatRate:String = "",
    val isLoading:Boolean = false
)
