/*
 * Runs a creator's chat lobby: it connects the socket, waits for chat requests and chat endings,
 * and turns them into navigation, toasts and exit events for the screen. Incoming socket frames
 * are routed by their action code, "ci" or "ce". A "ci" frame rings and asks the server to
 * establish the chat; a "ce" frame either closes the lobby or restores the creator's availability.
 * The view model shares session data with other screens through the injected ChatManager state.
 * Any failed establish or refresh falls back to makeMeOnline, which ends the session locally
 * whether or not the server end call succeeds.
 */
package com.fendelor.chat.viewmodel.creator

import com.fendelor.analytics.events.chat.ChatEventsBridge
import com.fendelor.analytics.manager.AnalyticManager
import com.fendelor.chat.R
import com.fendelor.commonui.base.BaseViewModel
import com.fendelor.data.local.call.CreatorCallPromptsLocal
import com.fendelor.data.local.chat.ChatEnd
import com.fendelor.data.local.chat.ChatInitiated
import com.fendelor.data.local.chat.FirstTimeMessage
import com.fendelor.domain.useCase.UserExperimentUseCase
import com.fendelor.domain.useCase.call.CreatorCallUseCase
import com.fendelor.domain.useCase.chat.ChatUseCase
import com.fendelor.domain.webSocket.SocketManager
import com.fendelor.domain.webSocket.SocketMessageCreator
import com.fendelor.utilities.Log
import com.fendelor.utilities.extension.ChatManager
import com.fendelor.utilities.extension.ChatManagerState
import com.fendelor.utilities.manager.DataStoreManager
import com.fendelor.utilities.manager.MediaPlayerManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Implements ChatEventsBridge by delegating to the injected bridge, so analytics calls made on
 * this view model reach the same bridge instance.
 */
@HiltViewModel
class CreatorChatLobbyViewModel @Inject constructor(
    private val dataStoreManager: DataStoreManager,
    private val socketManager: SocketManager,
    val chatManager: ChatManager,
    private val creatorCallUseCase: CreatorCallUseCase,
    private val analyticManager: AnalyticManager,
    private val chatEventBridge: ChatEventsBridge,
    private val socketMessageCreator: SocketMessageCreator,
    private val mediaPlayerManager: MediaPlayerManager,
    private val chatUseCase: ChatUseCase,
    private val userExperimentUseCase: UserExperimentUseCase
) : BaseViewModel<CreatorChatLobbyViewModel.State, CreatorChatLobbyViewModel.SideEffects>(),
    ChatEventsBridge by chatEventBridge {
    companion object {
        private const val TAG = "CreatorChatLobbyViewMod"
    }

    /**
     * Lobby screen state; callId and chatId keep the values from createInitialState until some
     * state update replaces them.
     */
    data class State(
        val chatScreenState: Int,
        val myAvatar: String,
        val callId: Long,
        val chatId: String,
        val lobbyPrompts: CreatorCallPromptsLocal,
        val pageSource: String,
        val background: String,
    )

    override fun createInitialState(): State = State(
        chatScreenState = 0,
        myAvatar = "",
        callId = -1L,
        chatId = "",
        lobbyPrompts = CreatorCallPromptsLocal(),
        pageSource = "",
        background = ""
    )

    /**
     * One-shot events for the screen; GetOut is posted both when the chat manager reports
     * chatEnded and when endSession runs.
     */
    sealed interface SideEffects {
        data object GetOut : SideEffects
        data class NavigateToChatScreen(
            val chatId: String,
            val callId: Long,
            val firstTimeMessage: FirstTimeMessage?,
            val pageSource: String
        ) : SideEffects

        data class ShowToast(val message: String) : SideEffects
        data class OfflineConfirmation(val chatId: String, val callId: Long) : SideEffects
    }

    init {
        // The value is cast to String without a check, so a stored value of another type would
        // throw a ClassCastException here.
        val myAvatar = dataStoreManager.getData(8, "") as String
        updateState { it.copy(myAvatar = myAvatar) }
        // All three launches inside this block start without waiting on one another, so the
        // screen-state updates at the end run straight away rather than after the socket
        // collectors finish.
        launchCallIO {
            launch {
                socketManager.init()
            }

            launch {
                Log.d(TAG, "handleSocketData: called")
                socketManager.dataReceived.collectLatest {
                    Log.d(TAG, "handleSocketData: ${it.action} ${it.body}")
                    when (it.action) {
                        "ci" -> {
                            // The raw body is decoded with the same "ci" key that matched the
                            // action, and only a ChatInitiated result is acted on.
                            val chatInitiated = socketManager.socketDeserialiser.deserialize(
                                it.body, "ci"
                            )
                            Log.d(TAG, "handleSocketData: $chatInitiated")
                            if (chatInitiated is ChatInitiated) {
                                // Ignore a repeated initiation for the call already collected
                                if (chatManager.state.value.collectedInitiateCallId > 0
                                    && chatManager.state.value.collectedInitiateCallId == chatInitiated.callId
                                ) {
                                    return@collectLatest
                                }
                                // The mapper gets step 0 here, before the server call, and step 1
                                // after a successful establish, when it is applied to this view
                                // model's own State.
                                chatManager.updateState {
                                    CreatorChatInitiatedStateMapper(
                                        chatInitiated, 0
                                    ).invoke(this) as ChatManagerState
                                }
                                mediaPlayerManager.playChatRing(R.raw.ringing)
                                // Establishing runs in its own launch, so the ringing has already
                                // started before the server answers.
                                launchCallIO {
                                    // A frame without a chatId or a callId cannot be established,
                                    // so the creator is sent back online instead.
                                    if (chatInitiated.chatId != null && chatInitiated.callId != null) {
                                        val response =
                                            chatUseCase.chatEstablish(chatInitiated.callId ?: 0)
                                        if (response.isSuccess) {
                                            // Navigation carries the first message from the frame
                                            // and the page source saved earlier through
                                            // savePageSource.
                                            postSideEffect(
                                                SideEffects.NavigateToChatScreen(
                                                    chatInitiated.chatId ?: "",
                                                    chatInitiated.callId ?: 0,
                                                    chatInitiated.firstMessage,
                                                    state.value.pageSource
                                                )
                                            )
                                            updateState {
                                                CreatorChatInitiatedStateMapper(
                                                    chatInitiated, 1
                                                ).invoke(this) as State
                                            }
                                            chatManager.updateState {
                                                // Screen state 3 is set only after a successful
                                                // establish; the lobby itself sets 1 at start-up.
                                                copy(currentChatData = currentChatData.copy(screenState = 3))
                                            }
                                            trackLiveScreenImpression(
                                                sessionId = chatManager.state.value.currentChatData.sessionId.toString(),
                                                chatId = chatInitiated.chatId ?: "",
                                                callId = chatInitiated.callId?.toString() ?: "",
                                                pageSource = state.value.pageSource
                                            )
                                        }
                                        // A failed establish tries to restore availability; if
                                        // that refresh also fails, makeMeOnline ends the session.
                                        if (response.isFailure) {
                                            makeMeOnline()
                                        }
                                    } else {
                                        makeMeOnline()
                                    }
                                }
                            }
                        }

                        "ce" -> {
                            val chatEnded = socketManager.socketDeserialiser.deserialize(
                                it.body, "ce"
                            )
                            if (chatEnded is ChatEnd) {
                                // A "ce" frame with no sessionId applies to any session; one with
                                // a sessionId is ignored unless it matches the current session.
                                if (
                                    (chatEnded.sessionId != null && chatManager.state.value.currentChatData.sessionId == chatEnded.sessionId)
                                    || chatEnded.sessionId == null
                                ) {
                                    // Only an explicit isSessionEnd of true closes the lobby;
                                    // false or null leaves the lobby open and calls makeMeOnline.
                                    if (chatEnded.isSessionEnd == true) {
                                        // A null or empty reason gives a length of 0, so no toast
                                        // is shown, but endSession still runs.
                                        if ((chatEnded.reason?.length ?: 0) > 0) {
                                            postSideEffect(
                                                SideEffects.ShowToast(
                                                    chatEnded.reason ?: ""
                                                )
                                            )
                                        }
                                        endSession(chatEnded.reason)
                                    } else {
                                        makeMeOnline()
                                    }
                                }
                            }
                        }
                    }
                }
            }

            launch {
                // When the connection state reaches 2, a ping carrying the current session id is
                // sent; collectLatest drops an unfinished send if the state changes again.
                socketManager.socketConnectionState.collectLatest {
                    if (it == 2) {
                        sendPingPong()
                    }
                }
            }
            chatManager.updateState { copy(currentChatData = currentChatData.copy(screenState = 1)) }
            updateState { it.copy(chatScreenState = 1) }
        }
        launchCallIO {
            // Reacts to other screens marking the chat ended: it leaves the lobby, shows a toast
            // and clears the reported flag.
            chatManager.state.collectLatest {
                if (it.chatEnded) {
                    postSideEffect(SideEffects.GetOut)
                    postSideEffect(SideEffects.ShowToast("Chat Ended"))
                    chatManager.updateState { copy(wasChatReported = false) }
                }
            }
        }
        launchCall {
            // Prompts are requested with the "CHAT" key; a successful call that returns null
            // leaves the default prompts in place.
            val lobbyPromptsResult = creatorCallUseCase.getPrompts("CHAT")
            if (lobbyPromptsResult.isSuccess) {
                lobbyPromptsResult.getOrNull()?.let { prompts ->
                    updateState { copy(lobbyPrompts = prompts) }
                }
            }
            // On success exceptionOrNull returns null, so a stack trace is printed only for a
            // failed call.
            lobbyPromptsResult.exceptionOrNull()?.printStackTrace()
        }
    }

    /**
     * The page source is stored at once, while the background config arrives later from its own
     * coroutine.
     */
    fun savePageSource(pageSource: String) {
        launchCallIO {
            // The config value is cast to String without a check, so another type would throw
            // inside the IO coroutine.
            val background = userExperimentUseCase.getUserConfig("chatpage") as String
            updateState { it.copy(background = background) }
        }
        updateState { it.copy(pageSource = pageSource) }
    }

    suspend fun sendPingPong() {
        // The session id is read when the ping is built, so a ping sent before a session exists
        // carries whatever id the chat manager holds then.
        val pingPongMessageWithSessionId =
            socketMessageCreator.getPingPongMessageWithSessionId(chatManager.state.value.currentChatData.sessionId)
        socketManager.send(pingPongMessageWithSessionId)
    }

    /**
     * These overrides forward each analytics call to the same bridge the class delegates to; they
     * keep the call signatures in one place.
     */
    override fun trackLiveScreenImpression(
        callId: String,
        sessionId: String,
        chatId: String,
        pageSource: String
    ) {
        chatEventBridge.trackLiveScreenImpression(callId, sessionId, chatId, pageSource)
    }

    override fun trackLiveScreenAction(sessionId: String, action: String, pageSource: String) {
        chatEventBridge.trackLiveScreenAction(sessionId, action, pageSource)
    }

    override fun trackLowBalanceNudgeSeen(
        chatId: String,
        callId: String,
        flowSource: String,
        pageSource: String,
        chatRate: String,
        creatorId: String
    ) {
        chatEventBridge.trackLowBalanceNudgeSeen(
            chatId, callId, flowSource, pageSource, chatRate, creatorId
        )
    }

    override fun trackChatConnectedScreen(
        callId: String, chatUserId: Long, chatId: String, sessionId: String, pageSource: String, chatRate: String
    ) {
        chatEventBridge.trackChatConnectedScreen(callId, chatUserId, chatId, sessionId, pageSource, chatRate)
    }

    /**
     * Releases the ringing player; endSession releases it too.
     */
    fun stopMedia() {
        mediaPlayerManager.releasePlayer()
    }

    /**
     * Sends the analytics event before clearing the reported flag and leaving, so the event uses
     * the session id of the chat that just ended.
     */
    private fun endSession(reason: String?) {
        // A null reason is sent as an empty string so the properties map always has the same three
        // keys.
        val eventRequest = mapOf(
            "reason" to (reason ?: ""),
            "product_type" to "chat",
            "chat_session_id" to chatManager.state.value.currentChatData.sessionId.toString()
        )
        analyticManager.trackEvent(eventName = "creator_session_ended", properties = eventRequest)
        chatManager.updateState { copy(wasChatReported = false) }
        mediaPlayerManager.releasePlayer()
        postSideEffect(SideEffects.GetOut)
    }

    /**
     * A successful refresh returns early and keeps the creator in the lobby; any refresh failure
     * falls through to ending the session on the server.
     */
    suspend fun makeMeOnline() {
        val disconnectResult =
            chatUseCase.creatorChatRefreshStatus(chatManager.state.value.currentChatData.sessionId)
        if (disconnectResult.isSuccess) {
            return
        }
        val endCallResult =
            chatUseCase.creatorEndChatSession(chatManager.state.value.currentChatData.sessionId)
        // Both outcomes of the end call lead to endSession and so to GetOut; only the reason
        // string sent to analytics differs.
        if (endCallResult.isSuccess) {
            endSession("Session Ended ci action success chat and call null")
        }
        if (endCallResult.isFailure) {
            endSession("Chat Ended ci action fail chat and call null")
        }
    }

    /**
     * Only asks the screen to confirm; going offline itself happens elsewhere. The chatId and
     * callId come from this view model's State rather than from ChatManager.
     */
    fun goOffline(pageSource: String) {
        postSideEffect(SideEffects.OfflineConfirmation(state.value.chatId, state.value.callId))
        trackLiveScreenAction(chatManager.state.value.currentChatData.sessionId.toString(), "go_offline", pageSource)
    }
}
