package com.fendelor.chat.viewmodel

import com.fendelor.data.local.chat.ReplyMessageData
import com.fendelor.data.remote.chat.ChatUserRemote
import com.fendelor.data.state.PaymentState

/**
 * Immutable chat screen state, changed only through copy(), as StateUpdater does for
 * audioPlayerData. Only firstTimeMessage has a default (null), so every other field must be passed
 * at construction. replySendData and creatorEducation may be null.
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
    val firstTimeMessage: String? = null,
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
    val creatorEducation: CreatorEducationLocal?
)
