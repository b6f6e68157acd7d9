package com.fendelor.data.state.call

import androidx.compose.runtime.Stable
import com.fendelor.data.data.agoraSignaling.UserDataMini

/**
 * All fields are vals with defaults, so a no-argument instance works and updates use copy().
 */
@Stable
data class UserCallWaitingState(
    val callId:Long = -1,
    val creatorData: UserDataMini = UserDataMini(),
    val userData:UserDataMini = UserDataMini(),
    val enableBackPress:Boolean = false,
    val callEventData:EventData = EventData(),
    val getPermission:Boolean = true,
    val background:String = "",
    val showHostBottomSheet:Boolean= false,
    val tag:String = ""
)
