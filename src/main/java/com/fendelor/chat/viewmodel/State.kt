/*
 * Holds one immutable snapshot of the chat screen. It covers the receiver and composer text,
 * replies, voice recording and playback, payment and recharge packs, socket connection, paging,
 * timers and education hints. Each change makes a new instance through copy, so the old snapshot
 * stays as it was. Fields without defaults must be passed at construction. Later fields take
 * defaults: packs starts as an empty list paired with -1, and receiverDbId starts at -1L.
 */
package com.fendelor.chat.viewmodel

import com.fendelor.data.RechargePack
import com.fendelor.data.local.chat.FirstTimeMessage
import com.fendelor.data.local.chat.PingPong
import com.fendelor.data.local.chat.ReplyMessageData
import com.fendelor.data.remote.chat.ChatPromptsDataResponse
import com.fendelor.domain.database.entities.chat.ChatMessageEntity
import com.fendelor.data.remote.chat.ChatUserRemote
import com.fendelor.data.state.PaymentState

/**
 * The defaults sit among required parameters, such as firstTimeMessage, so callers that skip them
 * must name the arguments that come after.
 */
data class State(
    val loading: Int,
    val receiverUserData: ChatUserRemote,
    val myAvatar: String,
    val creatorId: String,
    val myTypingMessage: String,
    val maxTextLength: Long,
    val chatId: String,
    val callId: Long,
    val isTyping: Int,
    val showTime: String,
    val replySendData: ReplyMessageData?,
    val recordingData: RecordingData,
    val audioPlayerData: AudioPlayerData,
    val paymentState: PaymentState,
    val rechargePacks: List<Any>,
    // Report, rating etc data
    val reportRatingOptions: ReportRatingOptions,

    // Payment
    val selectedRechargePackIndex: Int,
    val isRechargePackLoading: Boolean,
    val showRechargeBottomSheet: Boolean,
    val pageSource: String,
    val firstTimeMessage: FirstTimeMessage? = null,
    // send message button enabled
    val isSendMessageEnabled: Boolean,
    val userState: String,
    val firstTimeData: FireTimeSendAudioData,
    val socketConnectionStateForRefresh: Int,
    val currentSocketConnectionState: Int,
    val pagingData: CustomPagingData,

    val countUnreadMessage: String,
    val replyClickData: ReplyDataClicked,
    val timerLevelData: TimerLevelData,
    val pingDuration: Long,
    val chatRate: String,
    val creatorEducation: CreatorEducationLocal?,
    val socketConnectionState: Int = 0,
    val showReconnectingWidget: Boolean = false,
    val resetPingAt: Long = 0L,
    val isChatAvailable: Boolean = false,
    val callStatus: ChatCallStatus? = null,
    val lastProcessedDbMessages: List<ChatMessageEntity> = emptyList(),
    val receiverDbId: Long = -1L,
    val isLoadingPacks: Boolean = false,
    val packs: Pair<List<RechargePack>, Int> = emptyList<RechargePack>() to -1,
    val ping: PingPong? = null,
    val pendingFreePintText: String = "",
    val initialPrompt: ChatPromptsDataResponse? = null,
    val currencySymbol: String = "",
    val blurUserAvatarUrl: String = "",
    val userName: String = "",
    val isChatActivity: Boolean = false,
    val userProfileImage: String = "",
    val isPlaying: Boolean = false,
    val isPlayerStateReady: Boolean = false,
    val isAudioPlaying: Boolean = false,
    val audioPlayProgress: Float = 0f,
    val isLoadingNewMessages: Boolean = false,
    val isAudioNoteClicked: Boolean = false,
    val isKeyboardOpen: Boolean = false,
) {
    // Returns a new State that differs only in isLoadingNewMessages. The caller must keep the
    // result, because the receiver itself does not change.
    fun setIsLoadingNewMessages(loading: Boolean) = copy(isLoadingNewMessages = loading)

    // Like the loading setter, this gives back a copy with only isAudioNoteClicked changed.
    fun setAudioNoteClicked(clicked: Boolean) = copy(isAudioNoteClicked = clicked)

    /** The bottom audio-note education stays hidden once the user sent a voice note. */
    fun hideBottomAudioEducation() = copy(creatorEducation = creatorEducation?.copy(showBottomEducation = false))
}

/** The chat's call status as the screen shows it. */
data class ChatCallStatus(val isExpiryNotificationEnabled: Boolean = false)
