package com.fendelor.chat.viewmodel

import com.fendelor.utilities.manager.DataStoreManagerKeys
import kotlinx.coroutines.flow.first
import com.fendelor.data.local.chat.ReplyMessageData
import com.fendelor.data.RechargePack
import androidx.lifecycle.viewModelScope
import com.fendelor.analytics.events.chat.ChatEventsBridge
import com.fendelor.analytics.manager.AnalyticManager
import com.fendelor.chat.ChatNotificationManager
import com.fendelor.commonui.base.BaseViewModel
import com.fendelor.data.format.CurrencyFormatter
import com.fendelor.data.local.chat.ChatEnd
import com.fendelor.data.local.chat.SendMessage
import com.fendelor.data.remote.chat.ChatUserRemote
import com.fendelor.data.state.PaymentState
import com.fendelor.domain.database.entities.chat.ChatMessageEntity
import com.fendelor.domain.database.entities.chat.PaginationState
import com.fendelor.domain.database.entities.chat.toChatMessageEntity
import com.fendelor.domain.repository.repo.chat.ChatRepo
import com.fendelor.domain.useCase.GenericUseCase
import com.fendelor.domain.useCase.chat.ChatUseCase
import com.fendelor.domain.webSocket.SocketManager
import com.fendelor.domain.webSocket.SocketMessageCreator
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.LogOutException
import com.fendelor.utilities.extension.ChatManager
import com.fendelor.utilities.extension.ChatManagerState
import com.fendelor.utilities.helper.AudioRecorder
import com.fendelor.utilities.helper.AudioRecorder.AudioRecorderEvents
import com.fendelor.utilities.helper.TimerCallBack
import com.fendelor.utilities.helper.TimerRunner
import com.fendelor.utilities.manager.DataStoreManager
import com.fendelor.utilities.manager.ExoPlayerManager
import com.fendelor.utilities.manager.HapticManager
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.io.File
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import javax.inject.Inject

/**
 * The one-to-one chat, for the user and the creator side alike: messages go out over the
 * websocket and are kept in Room, the screen shows the stored rows. The work is spread over the
 * `ChatViewModel.xxx()` extension files of this package.
 */
@HiltViewModel
class ChatViewModel @Inject constructor(
    val dataStoreManager: DataStoreManager,
    val chatUseCase: ChatUseCase,
    val chatRepo: ChatRepo,
    val socketManager: SocketManager,
    val socketMessageCreator: SocketMessageCreator,
    val chatManager: ChatManager,
    val timerRunner: TimerRunner,
    val audioRecorder: AudioRecorder,
    val exoPlayerManager: ExoPlayerManager,
    val hapticManager: HapticManager,
    val analyticManager: AnalyticManager,
    val genericUseCase: GenericUseCase,
    val currencyFormatter: CurrencyFormatter,
    val chatNotificationManager: ChatNotificationManager,
    chatEvents: ChatEventsBridge,
) : BaseViewModel<State, SideEffect>(), ChatEventsBridge by chatEvents {

    companion object {
        /** Removes a recording that is not sent. */
        fun deleteOldFile(path: String?) {
            if (path.isNullOrEmpty()) return
            runCatching { File(path).delete() }
        }

        /** Opens the in-chat recharge: the packs for [source] (the kebab menu, the popup...). */
        @JvmStatic
        fun fetchRechargePacks(viewModel: ChatViewModel, source: String) = viewModel.launchCallIO { viewModel.fetchRechargePacks(source) }

        private val timeFormat = DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH)

        /** Server and local rows carry ISO instants; the list shows the local clock time. */
        fun formatMessageTime(timestamp: String): String =
            runCatching { timeFormat.format(Instant.parse(timestamp).atZone(ZoneId.systemDefault())) }
                .getOrDefault(timestamp)
    }

    /** Progress loop of the audio note being played. */
    var timerJob: Job? = null

    /** Click source of the recharge sheet last opened, reported with its result. */
    var pendingContent: String = ""

    /** Set while the user is away on a screen the chat sent them to; coming back re-checks the chat. */
    var goingOut: Boolean = false

    /** When the last typing notice went out. */
    var lastPingTime: Long = 0L

    private var pingJob: Job? = null
    private var initJob: Job? = null

    override fun createInitialState(): State = State(
        loading = 1,
        receiverUserData = ChatUserRemote(),
        myAvatar = "",
        creatorId = "",
        myTypingMessage = "",
        maxTextLength = 200L,
        chatId = "",
        callId = -1L,
        isTyping = 0,
        showTime = "",
        replySendData = null,
        recordingData = RecordingData(false, false, false, "", false, 0L, "", false),
        audioPlayerData = AudioPlayerData(0, false, "", 0f),
        paymentState = PaymentState(),
        rechargePacks = emptyList(),
        reportRatingOptions = ReportRatingOptions(emptyList(), emptyList()),
        selectedRechargePackIndex = -1,
        isRechargePackLoading = false,
        showRechargeBottomSheet = false,
        pageSource = "",
        isSendMessageEnabled = true,
        userState = "",
        firstTimeData = FireTimeSendAudioData(false, emptyList(), ""),
        socketConnectionStateForRefresh = 0,
        currentSocketConnectionState = 0,
        pagingData = CustomPagingData(chatList = emptyList()),
        countUnreadMessage = "",
        replyClickData = ReplyDataClicked(),
        timerLevelData = TimerLevelData(),
        pingDuration = 10000L,
        chatRate = "",
        creatorEducation = null,
    )

    /**
     * Opens the chat [roomId] (the server's chat id) for the call [callId]: profile, stored
     * messages, the socket and its collectors. A second call while a chat is open does nothing.
     */
    fun initChat(
        roomId: String,
        callId: Long,
        showWelcome: Boolean,
        isGuest: Boolean = false,
        firstTimeMessage: com.fendelor.data.local.chat.FirstTimeMessage? = null,
        userName: String = "",
        avatarUrl: String = "",
        pageSource: String = "",
        chatRate: String = "",
        isSendMessageEnabled: Boolean = true,
    ) {
        if (initJob?.isActive == true) return
        initJob = launchCall {
            updateState { it.copy(pageSource = pageSource, chatRate = chatRate, isSendMessageEnabled = isSendMessageEnabled) }
            launch { socketManager.init() }
            with(InitChatCoroutine(this@ChatViewModel, roomId, showWelcome, isGuest, firstTimeMessage, callId, userName, avatarUrl)) {
                start()
            }
        }
    }

    fun resetChat() {
        // the mic permission is the phone's, not the chat's: the screen reports it once, as it opens, before this reset;
        // so do the route's page source, rate and whether sending is on (off for an ended chat opened from history)
        updateState { createInitialState().run { copy(recordingData = recordingData.copy(permissionGranted = it.recordingData.permissionGranted),
            pageSource = it.pageSource, chatRate = it.chatRate, isSendMessageEnabled = it.isSendMessageEnabled) } }
    }

    /** Forgets the open chat: the manager's ids and the stored pending chat. */
    suspend fun resetChatState() {
        pingJob?.cancel()
        chatManager.updateState { it.copy(currentChatData = it.currentChatData.copy(chatId = "", callId = -1), chatEnded = true) }
        saveInDataStore("", -1L)
    }

    /** Time is up or the chat is gone on the server: end it from this side. */
    suspend fun exitChat() {
        updateState { it.copy(isSendMessageEnabled = false) }
        getOut()
    }

    /** Stops the player, recorder timers and the ping after a chat ended. */
    suspend fun onChatEnded() {
        pingJob?.cancel()
        updateState { it.copy(isSendMessageEnabled = false) }
        ReleaseSource(this)()
    }

    /** Hands a chat end to the chat manager, as the socket's `ce` does. */
    suspend fun notifyChatEnd(chatEnd: ChatEnd) {
        postChatEndState(chatEnd)
    }

    /** The chat notifications of the room go away once the chat ended. */
    fun dismissCallOnMain(viewModel: ChatViewModel) {
        viewModel.chatNotificationManager.dismissNotifications(viewModel.state.value.chatId)
    }

    suspend fun insertMessageToDb(entity: ChatMessageEntity) {
        chatUseCase.insertChatMessage(entity)
    }

    /**
     * A stored row as a list item: rows sent by [myId] are the sender's, the others the
     * receiver's; the body's type picks text, audio or recharge.
     */
    fun mapToUiData(entity: ChatMessageEntity, myId: Long): ChatMessageUiData {
        if (entity.action == "tt") return ChatMessageTimeUI(formatMessageTime(entity.createdTimeStamp))
        val body = runCatching { socketManager.socketDeserialiser.deserialize(entity.body, "sm") as? SendMessage }
            .getOrNull() ?: return UnSupported
        val time = formatMessageTime(entity.createdTimeStamp)
        val mine = entity.senderId == myId
        val status = entity.messageStatus ?: -1
        val content = body.content.orEmpty()
        return when (body.messageType) {
            0 -> if (mine) SenderChatMessageTextUiData(content, entity.messageId, status, time, body.replyMessage)
            else ReceiverChatMessageTextUiData(content, entity.messageId, time, status, body.replyMessage)
            1 -> if (mine) SenderChatMessageAudioUiData(content, entity.messageId, status, time, body.replyMessage, body.duration ?: 0L)
            else ReceiverChatMessageAudioUiData(content, entity.messageId, time, status, body.replyMessage, body.duration ?: 0L)
            2 -> RechargeMessageUiData(content)
            else -> UnSupported
        }
    }

    /** Collector of the stored rows of the chat, for [myId]. */
    fun collectDbMessage(myId: Long, mode: Int): suspend (List<ChatMessageEntity>) -> Unit = { messages ->
        collectDbMessage(messages, myId, mode)
    }

    fun typingStateChanged(chatId: String, typingState: Int) {
        if (chatId == state.value.chatId || state.value.chatId.isEmpty()) updateState { it.copy(isTyping = typingState) }
    }

    /** Fetches a page of messages from the server; [onLoaded] runs on the state once it is in. */
    suspend fun loadMoreItems(paginationState: PaginationState, onLoaded: State.(State) -> State = { it }) {
        // the list asks for its first page as it shows, before the chat's id comes in with its profile
        state.first { it.chatId.isNotEmpty() }
        LoadMoreItems(paginationState, this) { loading ->
            if (loading == false) updateState(onLoaded)
        }()
    }

    suspend fun handleRecorderEvent(memberId: Long, event: AudioRecorderEvents) {
        InitRecorderCallback(this, memberId)(event)
    }

    /** The creator went offline: the chat can't go on. */
    suspend fun handleCreatorOffline() {
        onChatEnded()
        resetChatState()
    }

    suspend fun onChatManagerState(chatManagerState: ChatManagerState) {
        collectChatManagerState(chatManagerState)
    }

    /** Uploads a recorded note and sends its address; a failed upload leaves the row to retry. */
    suspend fun tryAudioUpload(path: String, messageId: String, duration: Long) {
        chatUseCase.uploadAudio(path, state.value.callId)
            .onSuccess { uploaded ->
                val url = uploaded.cdnUrl
                if (url.isNullOrEmpty()) {
                    chatUseCase.markMessageFailed(state.value.chatId, messageId)
                    return@onSuccess
                }
                val socketData = socketMessageCreator.getSocketAudioMessage(
                    url, state.value.receiverUserData.userId ?: 0L, messageId, state.value.chatId,
                    duration, state.value.callId, state.value.replySendData,
                )
                insertMessageToDb(socketData.toChatMessageEntityFor(this))
                socketManager.send(socketData)
                deleteOldFile(path)
            }
            .onFailure {
                Log.d("ChatViewModel", "tryAudioUpload: failed $it")
                chatUseCase.markMessageFailed(state.value.chatId, messageId)
            }
    }

    /** Chat events the backend counts; [isLocal] marks the first open of the chat here. */
    fun eventRequest(eventType: EventRequest, chatId: Long?, isLocal: Boolean) {
        analyticManager.logEvent(
            eventName = eventType.value.lowercase(),
            properties = mapOf("chat_id" to chatId, "is_first_open" to isLocal, "call_id" to state.value.callId),
        )
    }

    fun handleError(errorHandler: Throwable, onSessionExpired: () -> Unit, onError: (Throwable) -> Unit) {
        if (errorHandler is LogOutException) onSessionExpired() else onError(errorHandler)
    }

    fun trackTimerAction(chatId: String, callId: String, screenName: String, pageSource: String, chatRate: String, userId: String) =
        trackLowBalanceNudgeSeen(chatId, callId, screenName, pageSource, chatRate, userId)

    fun trackCallStart(roomId: String, startTime: Long) =
        trackLiveScreenImpression(startTime.toString(), chatManager.state.value.currentChatData.sessionId.toString(), roomId, state.value.pageSource)

    fun trackChatConnectedScreen(callId: String, sessionId: String, chatUserId: Long, chatId: String, userName: String, avatar: String) =
        trackChatConnectedScreen(callId, chatUserId, chatId, sessionId, state.value.pageSource, state.value.chatRate)

    fun initTimerRunnerCallBack(): suspend (Any) -> Unit = { if (it is TimerCallBack) InitTimerRunnerCallback(this)(it) }

    fun handleExoPlayerCallBacks(): suspend (ExoPlayerManager.State) -> Unit = { handleExoPlayerCallBacks(it) }

    /** Records while [pressed]; letting go stops the recorder, which then sends the note. */
    fun onPushToTalk(pressed: Boolean) {
        if (pressed) {
            if (!state.value.recordingData.permissionGranted) {
                updateState { it.copy(recordingData = it.recordingData.copy(askPermission = true)) }
                return
            }
            audioRecorder.start()
        } else if (state.value.recordingData.isRecordingInProgress) {
            timerRunner.cancelTimer(11)
            audioRecorder.stop()
        }
    }

    fun onMicPermissionGranted(granted: Boolean) {
        updateState { it.copy(recordingData = it.recordingData.copy(askPermission = false, permissionGranted = granted)) }
    }

    /** The first-time message of the chat goes out as the opening text. */
    suspend fun sendWelcomeMessage(roomId: String) {
        val title = state.value.firstTimeMessage?.takeIf { it.isFirstTime == true }?.title ?: return
        if (roomId == state.value.chatId) sendMessage(title, 0, "", null, System.currentTimeMillis(), false)
    }

    /** Ties the chat manager to this chat and brings the socket up for it. */
    suspend fun registerChatUser(roomId: String, callId: Long, otherUser: ChatUserRemote) {
        updateChatManagerWithUser(roomId, callId, otherUser)
        socketManager.init()
    }

    /** The socket's chat events, and the other side's typing as the app's socket stores it. */
    suspend fun observeChatEvents(roomId: String) = coroutineScope {
        launch { getTypingState(roomId) }
        handleSocketMessages(roomId)
    }

    /** Back on the chat: the other side's messages count as seen; unsent ones wait for retry. */
    suspend fun syncChatResume(roomId: String) {
        onChatOpen(roomId)
        OnChatOpen(this, roomId)()
        startPingPong(false)
    }

    suspend fun observeResumePoint() = collectChatManagerState()

    suspend fun observeResumeUpdates() {
        initRecorderCallback()
    }

    /** Pings the server every ping interval while the chat is open, so it knows we're here. */
    suspend fun startPingPong(force: Boolean) {
        startPingPong()
        if (pingJob?.isActive == true && !force) return
        pingJob?.cancel()
        pingJob = viewModelScope.launch {
            while (isActive && state.value.isSendMessageEnabled) {
                val s = state.value
                val session = chatManager.state.value.currentChatData.sessionId
                pingPongOnce(socketMessageCreator.getPingPongMessage(s.chatId, s.receiverUserData.userId ?: 0L, s.callId, session))
                delay(s.pingDuration.coerceAtLeast(1000L))
            }
        }
    }

    /** Text typed so far; typing notices go to the other side. */
    fun onMessageChange(text: String) {
        val trimmed = text.take(state.value.maxTextLength.toInt())
        updateState { it.copy(myTypingMessage = trimmed) }
        launchCallIO { sendTypingState(trimmed.isNotEmpty(), false) }
    }

    /** Sends what was typed, as a reply when one is picked; a first chat's opening prompts go. */
    fun notifyMessageSent() {
        val s = state.value
        val text = s.myTypingMessage
        updateState { it.copy(myTypingMessage = "", replySendData = null, initialPrompt = null) }
        launchCallIO { sendMessage(text, 0, "", s.replySendData, System.currentTimeMillis(), false) }
    }

    fun cancelReply() = updateState { it.copy(replySendData = null) }

    fun setKeyboardOpen(open: Boolean) = updateState { it.copy(isKeyboardOpen = open) }

    /** The first-time voice-note prompt is closed for this chat. */
    fun onFirstTimeMessageCloseClick() = updateState { it.copy(firstTimeData = it.firstTimeData.copy(isMessageFirstTime = false)) }

    /** The creator's education popup was seen; it is reported once. */
    fun onCreatorEducationPopupShown() {
        val s = state.value
        trackVoiceNotePopupSeen(s.callId.toString(), chatManager.state.value.currentChatData.sessionId.toString(), s.receiverUserData.userId?.toString() ?: "")
    }

    fun creatorEducationPopupDismiss() {
        val s = state.value
        trackVoiceNotePopupAction(s.callId.toString(), chatManager.state.value.currentChatData.sessionId.toString(), s.receiverUserData.userId?.toString() ?: "")
        updateState { it.copy(creatorEducation = it.creatorEducation?.copy(showEducationPopUp = false)) }
    }

    fun dismissMickTooltip() = updateState { it.copy(recordingData = it.recordingData.copy(showMicToolTip = false)) }

    fun refreshChatState() = launchCallIO { checkAndExit() }

    /** Asks to end the chat: the confirmation, then the rating sheet of [ratingType]. */
    fun handleExitRequest(ratingType: Int) {
        val s = state.value
        postSideEffect(SideEffect.ExitChatConfirmation(s.creatorId, s.receiverUserData.name ?: "", s.chatId, s.pageSource,
            s.callId, s.reportRatingOptions.tagList, s.reportRatingOptions.reportOptions, ratingType = ratingType,
            chatUserId = s.receiverUserData.userId?.toString() ?: "", chatRate = s.chatRate))
    }

    /** Opens the report sheet for the other side of the chat. */
    fun openReportBottomSheet() {
        val s = state.value
        // the report sheet's in-chat types: 6 the user's (the report ends the chat), 8 the creator's
        postSideEffect(SideEffect.NavigateToReportBottomSheet(s.callId, s.reportRatingOptions.reportOptions, s.receiverUserData.name ?: "",
            s.chatId, ratingType = if (dataStoreManager.getData(1, 1) == 0) 8 else 6, creatorId = s.receiverUserData.userId ?: 0L, pageSource = s.pageSource, chatRate = s.chatRate))
    }

    /** The low-balance nudge was tapped; its packs are on their way. */
    fun openRecharge(chatId: String, callId: String, pageSource: String) = trackLowBalanceNudgeAction(chatId, callId, pageSource)

    fun onToggleRechargeBottomSheet(show: Boolean) = updateState { it.copy(showRechargeBottomSheet = show) }

    fun onRechargePackSelected(index: Int, pack: RechargePack) = updateState { it.copy(packs = it.packs.first to index) }

    /** A swiped message becomes the one the next message replies to. */
    fun onReply(messageId: String, content: String, type: Int, name: String?) = updateState {
        it.copy(replySendData = ReplyMessageData(messageId, content, it.receiverUserData.userId, null, type, name))
    }

    /** Sends an unsent message again. */
    fun onRetry(content: String, messageId: String, type: Int, replyTo: ReplyMessageData?) =
        launchCallIO { retrySendMessage(content, messageId, type, replyTo, System.currentTimeMillis()) }

    fun onMessageSeen(messageId: String) = launchCallIO { OnMessageSeen(this@ChatViewModel, messageId)() }

    /** Plays a voice note from its address, or pauses/resumes the one in the player (player state 0 playing, 1 paused). */
    fun playAudio(messageId: String, url: String) {
        val playing = state.value.audioPlayerData
        if (playing.messageId == messageId && playing.playerState == 0) {
            exoPlayerManager.pause()
            updateState { it.copy(audioPlayerData = it.audioPlayerData.copy(playerState = 1, isPlaying = false)) }
        } else if (playing.messageId == messageId && playing.playerState == 1) {
            exoPlayerManager.player?.play()
            updateState { it.copy(audioPlayerData = it.audioPlayerData.copy(playerState = 0, isPlaying = true)) }
        } else {
            updateState { it.copy(audioPlayerData = it.audioPlayerData.copy(playerState = 0, messageId = messageId, isPlaying = true, progress = 0f)) }
            exoPlayerManager.playRecordedAudio(url, false)
        }
    }

    /** Pays for [pack]: the sheet closes and the payment screen opens for its SKU. */
    fun onRechargeClick(pack: RechargePack) {
        updateState { it.copy(showRechargeBottomSheet = false) }
        postSideEffect(SideEffect.NavigateToPaymentScreen(pack.skuCode))
    }
}

private fun com.fendelor.data.local.chat.BaseSocketSendData.toChatMessageEntityFor(viewModel: ChatViewModel) =
    toChatMessageEntity(
        viewModel.dataStoreManager.getData(DataStoreManagerKeys.USER_ID, -1L),
        viewModel.socketManager.socketDeserialiser.encodeToJsonElement(body, action),
    )

/** The member id is the signed-in user's id (key 0). */
val DataStoreManager.memberId: Result<Long> get() = runCatching { getData(DataStoreManagerKeys.USER_ID, -1L) }

/** No setting stores it yet, so the default applies. */
val DataStoreManager.isChatRatingPopupDisabled: Result<Int>
    get() = Result.failure(NoSuchElementException("chat rating popup setting is not stored"))

val ChatManager.chatManagerState get() = state

/** Chat events the chat manager keeps: joining a room starts a chat that has not ended. */
fun ChatManager.dispatch(action: ChatUiAction) {
    if (action == ChatUiAction.JoinChatRoom) updateState { it.copy(chatEnded = false) }
}

fun ChatManager.update(transform: ChatManagerState.(ChatManagerState) -> ChatManagerState) = updateState(transform)

fun ChatManager.update(action: ChatUiAction) {
    dispatch(action)
}

/** Stores what a chat end carries (the call id or the total duration, as [MessageType.ChatEnd.mode] says). */
fun ChatManager.processData(type: MessageType) {
    when (type) {
        is MessageType.ChatEnd -> updateState { ChatEndStateMapper(type.chatEnd, type.mode).invoke(it) as ChatManagerState }
    }
}
