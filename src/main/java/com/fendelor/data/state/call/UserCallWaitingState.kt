/*
 * Bundles the values shown while a call is waiting into one immutable data class, and each update
 * is a copy with changed fields.
 */
package com.fendelor.data.state.call

import androidx.compose.runtime.Stable
import com.fendelor.data.data.agoraSignaling.UserDataMini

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
    val tag:String = "",
    val showError: Boolean = false,
    val errorMessage: String = "",
    val isBackPressEnabled: Boolean = false,
    val profilePicUrl: String = "",
    val creatorName: String = "",
    val profileColor: String = "",
    val badgeImageUrl: String = "",
    val estimatedTalktime: Long = 0L,
    val callerRating: Float = 0f,
    val connectTime: Long = -1L,
    val callerDp: String = "",
    val uId: String = "",
    val audioCallToken: String = "",
    val creatorId: Long = -1L,
    val callerId: String = "",
    val maxCallDuration: Long = 0L,
    val cutMessage: String = "",
    val fs: String = "",
    val cn: String = "",
    val callpage: String = "",
    val isBackupActive: Boolean = false
)
