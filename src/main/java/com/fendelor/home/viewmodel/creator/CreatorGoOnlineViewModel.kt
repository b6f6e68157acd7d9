/*
 * Puts a creator online for calls or for chat by calling a use case, then turns the result into
 * state changes and one-shot side effects for the screen. For calls, a successful response is used
 * to join the channel, store the session id and start the call session, in that order, before
 * navigating to the call. For chat, the returned session id is written into the shared chat
 * manager state before navigating to the lobby. A socket-not-connected chat failure makes the
 * socket reconnect and the request run again, using a retry counter held by the view model.
 */
package com.fendelor.home.viewmodel.creator

import com.fendelor.agoraaudiocall.manager.handlers.CreatorCallManager
import com.fendelor.analytics.events.home.CreatorHomeScreenEvent
import com.fendelor.commonui.base.BaseViewModel
import com.fendelor.domain.useCase.call.CreatorCallUseCase
import com.fendelor.domain.useCase.chat.ChatUseCase
import com.fendelor.domain.webSocket.SocketManager
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.CreatorAlreadyInCallException
import com.fendelor.utilities.exceptions.CreatorCallRateNotDefinedException
import com.fendelor.utilities.exceptions.CreatorNotEnabledForOnlineException
import com.fendelor.utilities.exceptions.CustomExceptions
import com.fendelor.utilities.exceptions.NoInternetException
import com.fendelor.utilities.exceptions.SocketNotConnectedException
import com.fendelor.utilities.exceptions.SomethingWentWrongException
import com.fendelor.utilities.exceptions.UserRoleInvalidException
import com.fendelor.utilities.extension.ChatManager
import com.fendelor.utilities.manager.DataStoreManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay

/**
 * Calls to the screen event interface, such as liveConnected and liveConnectionFailed, are
 * forwarded to the injected creatorHomeEvent.
 */
@HiltViewModel
class CreatorGoOnlineViewModel @Inject constructor(
    private val dataStoreManager: DataStoreManager,
    private val callManager: CreatorCallManager,
    private val callUseCase: CreatorCallUseCase,
    private val creatorHomeEvent: CreatorHomeScreenEvent,
    private val chatUseCase: ChatUseCase,
    private val chatManager: ChatManager,
    private val socketManager: SocketManager
) : BaseViewModel<CreatorGoOnlineViewModel.State, CreatorGoOnlineViewModel.SideEffect>(),
    CreatorHomeScreenEvent by creatorHomeEvent {

    /**
     * Counts socket reconnect attempts in goOnlineChat for as long as this view model lives. It is
     * incremented before each retry.
     */
    private var retryCount:Int=0


    init {
        // The string stored under key 8, with an empty default, becomes myAvatar before the screen
        // reads any state.
        val currentUrl = dataStoreManager.getData(8, "") as String
        updateState { it.copy(myAvatar = currentUrl) }
    }

    /**
     * loadingState starts at 0. The failure branch of goOnline sets it to 1 for no internet and to
     * 2 for unlisted errors.
     */
    override fun createInitialState(): State = State(0, "")

    fun goOnline() {
        launchCall {
            callUseCase.goOnline()
                .onSuccess { response ->
                    if (response == null) return@onSuccess

                    Log.e("CreatorGoOnlineViewModel", "goOnline: api success")
                    // Both ids are converted with toString, so the event receives a string even if
                    // a value is null.
                    liveConnected(response.callId.toString(), response.sessionId.toString())

                    callManager.joinChannel(
                        callId = response.callId,
                        channelId = response.rtcChannel,
                        accessToken = response.rtcToken
                    )

                    dataStoreManager.setData(6, response.sessionId)

                    callManager.startCallSession(
                        callId = response.callId,
                        rtmToken = response.rtmToken,
                        rtcChannelId = response.rtcChannel,
                        rtcToken = response.rtcToken
                    )

                    // Posted only after the join and session start calls have returned.
                    postSideEffect(SideEffect.NavigateToCall)
                }
                .onFailure { e ->
                    liveConnectionFailed()
                    // Each listed exception type shows its own message as a toast, with a fixed
                    // fallback text when that message is null. The other cases change loadingState
                    // instead of showing a toast.
                    when (e) {
                        is NoInternetException -> updateState { it.copy(loadingState = 1) }
                        is UserRoleInvalidException,
                        is CreatorAlreadyInCallException,
                        is CreatorCallRateNotDefinedException,
                        is CreatorNotEnabledForOnlineException,
                        is SomethingWentWrongException ->
                            postSideEffect(SideEffect.ShowToast((e as CustomExceptions).message ?: "Something went wrong"))
                        else -> updateState { it.copy(loadingState = 2) }
                    }
                    // Runs after every failure, whichever branch above was taken.
                    postSideEffect(SideEffect.NavigateBack)
                    Log.e("CreatorGoOnlineViewModel", "goOnline: api failure")
                }
        }
    }


    fun goOnlineChat(pageSource: String) {
        launchCallIO {
            chatUseCase.goOnlineChat()
                .onSuccess { response ->
                    if (response == null) return@onSuccess

                    Log.e("CreatorGoOnlineViewModel", "goOnline: api success ${response}")

                    // A non-null response without a session id is still treated as a failure: a
                    // toast is shown and the screen goes back.
                    val room = response.sessionId
                    if(room != null)
                    {
                        // Stores the session id as a Long inside the chat data held by the shared
                        // chat manager.
                        chatManager.updateState { copy(currentChatData = currentChatData.copy(sessionId = room.toLong())) }
                        postSideEffect(SideEffect.NavigateToChatLobby(pageSource))
                    }
                    else
                    {
                        postSideEffect(SideEffect.ShowToast("Something went wrong"))
                        postSideEffect(SideEffect.NavigateBack)
                    }
                }
                .onFailure { e ->
                    // Reconnect the socket and retry, at most three times
                    if(e is SocketNotConnectedException)
                    {
                        // With the counter at 0, 1 and 2 the socket is reconnected and the request
                        // retried. The fourth socket failure, at 3, only navigates back.
                        if(retryCount>=3){
                            postSideEffect(SideEffect.NavigateBack)
                            return@launchCallIO
                        }
                        // Waits 1000 ms between closing and reinitialising the socket, then
                        // another 1500 ms before the retry.
                        socketManager.close()
                        delay(1000)
                        socketManager.init()
                        retryCount++
                        delay(1500)
                        // The retry starts a new coroutine with the same pageSource. The return
                        // ends the current one, so nothing below runs for this failure.
                        goOnlineChat(pageSource)
                        return@launchCallIO
                    }
                    // handleError receives two callbacks, one that navigates to training and one
                    // that shows a toast. Back navigation is posted after either.
                    handleError(e, {postSideEffect(SideEffect.NavigateToTraining)},{postSideEffect(SideEffect.ShowToast(e.message ?: "Something went wrong"))})
                    postSideEffect(SideEffect.NavigateBack)
                }
        }
    }

    data class State(val loadingState: Int, val myAvatar: String)

    sealed interface SideEffect {
        data object NavigateToCall : SideEffect
        data object NavigateToTraining : SideEffect
        data class NavigateToChatLobby(val pageSource:String) : SideEffect
        data class ShowToast(val message: String) : SideEffect
        data object NavigateBack:SideEffect

    }
}
