/*
 * Holds every value the call screen shows as one immutable data class, so each update builds a new
 * state with copy and states compare by value. Most fields start as placeholders: ids, notify
 * markers and the call state start at -1, the timer text at "--:--", strings empty, flags false,
 * and the country config and notify action null. The creator's own entry defaults to the name
 * "You". The screen state, call state and three audio Ints are marked with their own annotations,
 * and the audio ones default to 2.
 */
package com.fendelor.data.state.call

import com.fendelor.data.local.call.NotifyUserDataLocal
import androidx.compose.runtime.Stable
import com.fendelor.data.data.agoraSignaling.UserDataMini
import com.fendelor.data.local.call.CountryConfigLocal
import com.fendelor.data.local.call.CreatorCallPromptsLocal
import com.fendelor.data.local.call.RatingOptionLocal
import com.fendelor.data.local.call.ReportOptionsLocal
import com.fendelor.utilities.annotations.call.AudioActionValue
import com.fendelor.utilities.annotations.call.CurrentCallState
import com.fendelor.utilities.annotations.call.CurrentScreenState

@Stable
data class CreatorCallState(
    @CurrentScreenState
    val currentScreenState: Int = 0,
    @CurrentCallState
    val callState: Int = -1,
    @AudioActionValue
    val isSpeakerEnabled: Int = 2,
    @AudioActionValue
    val isMute: Int = 2,
    @AudioActionValue
    val isBluetoothEnabled: Int = 2,
    val timeRemaining: String = "--:--",
    val callId: Long = -1,
    val callIdForAnalytics: Long = -1,
    val creatorData: UserDataMini = UserDataMini(name = "You"),
    val userData: UserDataMini = UserDataMini(),
    val reportOptions: List<ReportOptionsLocal> = listOf(),
    val ratingTags: List<RatingOptionLocal> = listOf(),
    val isReported: Boolean = false,
    val prompts: CreatorCallPromptsLocal = CreatorCallPromptsLocal(),
    val showLowBalanceAlert: Boolean = false,
    val isUserMute: Boolean = false,
    val isCreatorMute: Boolean = false,
    val localVolumeIndication: Boolean = false,
    val remoteVolumeIndication: Boolean = false,
    val callBackground: String = "",
    val userCountryConfig: CountryConfigLocal? = null,
    val showCountryCodeBS: Boolean = false,
    val notificationUserData: NotificationUserData = NotificationUserData(),
    val isAppMinimized: Boolean = false,
    val fromNotification: Boolean = false,
    val needActionOnNotification: Boolean = false,
    val oldCallId: Long = -1,
    val duration: Long = 0L,
    val callOrigin: CallOrigin = CallOrigin.APP,
    val showTenSecondsUntillNextCallTooltip: Boolean = false,
    val showTimerOnNextCallTooltip: Boolean = false,
    val reportNudgeAbVariant: Boolean = false,
    val callScreenBackground: String = "",
    val isNotifyAll: Boolean = false,
    val notifyingId: Long = -1,
    val notifiedId: Long = -1,
    val notificationError: Long = -1,
    val notifyUserState: RemoteAction? = null,
    val notifyList: MutableList<NotifyUserDataLocal> = mutableListOf(),
    val isNotifyVisible: Boolean = false,
    val showTooltip: Boolean = false
)
