/*
 * Connects a user to a chat host. It takes the host's route parameters and, when needed, fills in
 * the host's name and avatar from the home repository. It then asks the chat repository to start a
 * chat and turns the outcome into navigation or toast side effects. onAction is the entry point:
 * Connect leads to startChat, which plays a connecting sound, waits, sends the request under a
 * time limit and branches on the failure type. State holds the route parameters, a background
 * value from the experiment config and an isConnecting flag that gates the back button, while
 * retryCount and isChatKilled are plain fields outside that state.
 */
package com.fendelor.chat.viewmodel.user

import com.fendelor.analytics.constants.EventRuntime
import com.fendelor.analytics.manager.AnalyticManager
import com.fendelor.chat.R
import com.fendelor.commonui.base.BaseViewModel
import com.fendelor.data.remote.chat.ChatHostMini
import com.fendelor.data.sideEffect.BaseSideEffect
import com.fendelor.data.sideEffect.UserChatConnectingSideEffect
import com.fendelor.data.util.RuntimeConstants
import com.fendelor.domain.repository.repo.HomeRepo
import com.fendelor.domain.repository.repo.chat.ChatRepo
import com.fendelor.domain.useCase.UserExperimentUseCase
import com.fendelor.domain.webSocket.SocketManager
import com.fendelor.navigation.routes.ChatRoutes
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.AllCreatorsAreOfflineException
import com.fendelor.utilities.exceptions.CreatorIsBusyException
import com.fendelor.utilities.exceptions.CreatorOfflineOrBusyException
import com.fendelor.utilities.exceptions.NotEnoughBalance
import com.fendelor.utilities.exceptions.SocketNotConnectedException
import com.fendelor.utilities.manager.MediaPlayerManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay

/**
 * Side effects are either BaseSideEffect values or UserChatConnectingSideEffect values, which are
 * posted through the same BaseSideEffect-typed channel.
 */
@HiltViewModel
class UserChatConnectingViewModel @Inject constructor(
    private val chatRepo: ChatRepo,
    private val analyticManager: AnalyticManager,
    private val socketManager: SocketManager,
    private val mediaPlayerManager: MediaPlayerManager,
    private val homeRepo: HomeRepo,
    private val userExperimentUseCase: UserExperimentUseCase
) : BaseViewModel<UserChatConnectingViewModel.UserChatConnectingState, BaseSideEffect>() {

    /**
     * Counts socket reconnect attempts across every startChat run of this ViewModel and is never
     * reset here, so the limit of three applies to the ViewModel's whole life, not to each
     * Connect.
     */
    private var retryCount = 0

    /** Set when the chat request outlived its time limit; the request's answer is then dropped. */
    private var isChatKilled = false

    /**
     * Builds the effect at once, so any state.value read inside the lambda sees the state at the
     * moment of posting.
     */
    private fun postSideEffect(sideEffect: () -> BaseSideEffect) = postSideEffect(sideEffect())

    /**
     * isConnecting starts true, so a back press before the first run ends shows "Please wait"
     * instead of leaving; receivedParams holds empty values until Connect or SaveReceivedParams
     * replaces them.
     */
    override fun createInitialState(): UserChatConnectingState =
        UserChatConnectingState(
            receivedParams = ChatRoutes.User.UserChatConnecting("", 0L),
            isConnecting = true,
            background = ""
        )

    init {
        launchCallIO {
            // The config value is cast with as, so a value that is not a String throws a
            // ClassCastException inside this coroutine and the background is left empty.
            val background = userExperimentUseCase.getUserConfig("chatpage") as String
            updateState { copy(background = background) }
        }
    }

    fun onAction(action: UserChatConnectingAction) {
        when (action) {
            is UserChatConnectingAction.Connect -> {

                // Params are stored before the analytics call and before either branch below, so
                // later reads of state.value.receivedParams, such as the page source, see this
                // request.
                updateState { copy(receivedParams = action.params) }
                analyticManager.trackEvent(
                    eventName = "chat_connecting_screen_seen",
                    properties = mapOf(
                        "creator_id" to action.params.hostId.toString(),
                        "chat_rate" to action.params.hostCallRate.toString(),
                        "wallet_balance" to RuntimeConstants.userWalletBalance,
                        "page_source" to action.params.source
                    )
                )
                // The host's name and avatar are fetched only when both are empty. If the lookup
                // fails, getOrNull gives null and the screen finishes with an error.
                if (action.params.avatar.isEmpty() && action.params.hostName.isEmpty()) {
                    // The lookup runs on the IO launcher, and startChat is called from inside it,
                    // so the chat starts only after the host details are known.
                    launchCallIO {
                        val response =
                            homeRepo.getUserInfo(userId = action.params.hostId.toString())
                        if (response.getOrNull() == null) {
                            finishWithError("Something went wrong")
                            return@launchCallIO
                        }
                        response.getOrNull()?.let { user ->
                            updateState {
                                copy(
                                    receivedParams = receivedParams.copy(
                                        hostName = user.name,
                                        avatar = user.avatar
                                    )
                                )
                            }
                            // The chat uses the id returned by the lookup, not
                            // action.params.hostId, while the call rate still comes from the route
                            // parameters.
                            startChat(
                                ChatHostMini(
                                    id = user.userId,
                                    name = user.name,
                                    callRate = action.params.hostCallRate,
                                    avatar = user.avatar
                                )
                            )
                        }
                    }
                } else {
                    updateState { copy(receivedParams = action.params) }
                    startChat(
                        ChatHostMini(
                            id = action.params.hostId,
                            name = action.params.hostName,
                            callRate = action.params.hostCallRate,
                            avatar = action.params.avatar
                        )
                    )
                }
            }

            is UserChatConnectingAction.Cancel -> {
                // Cancel leaves at once, even while connecting, unlike BackPress.
                postSideEffect { BaseSideEffect.NavigateBack }
            }

            is UserChatConnectingAction.SaveReceivedParams -> {
                updateState { copy(receivedParams = action.params) }
            }

            is UserChatConnectingAction.BackPress -> {
                // While a run is in progress the back press is swallowed with a toast;
                // finishWithError and the cleanup at the end of startChat clear the flag.
                if (state.value.isConnecting) {
                    postSideEffect { BaseSideEffect.ShowToast("Please wait") }
                } else {
                    postSideEffect { BaseSideEffect.NavigateBack }
                }
            }
            is UserChatConnectingAction.ShowMessage -> {
                postSideEffect{ BaseSideEffect.ShowToast(null)}
            }
        }
    }


    private fun startChat(data: ChatHostMini) {
        launchCall {
            // Set again here because a retry starts a new run after the previous run may already
            // have cleared the flag.
            updateState { copy(isConnecting = true) }
            mediaPlayerManager.runSafelyWithIndex(R.raw.chat_call)
            // The connecting sound plays for one second before the request; the request then gets
            // 2000 ms through runWithTimeout, whose third lambda only marks isChatKilled.
            delay(1000)
            val result = runWithTimeout(2000, {
                chatRepo.startChat(data.id.toString())
            }, updateState = { isChatKilled = true })

            if (result.isSuccess) {
                val response = result.getOrNull()
                Log.log("UserChatConnectingVM", "startChat: success $response")
                // The player is released here because the success path returns before the shared
                // release near the end of this method.
                mediaPlayerManager.releasePlayer()
                // navigate to next screen


                if (response == null) {
                    // A success with no body or no chat id ends the screen with a toast and a back
                    // navigation, and does not reach the shared cleanup below.
                    finishWithError("Invalid response")
                    return@launchCall
                }
                if (response.chatId == null) {
                    finishWithError("Invalid Chat Id")
                    return@launchCall
                }

                // Binds a non-null local for the side effect; the null case already returned just
                // above.
                val chatId = response.chatId ?: return@launchCall

                // A 500 ms pause separates releasing the sound from opening the chat screen.
                delay(500)

                postSideEffect {
                    UserChatConnectingSideEffect.NavigateToChatScreen(
                        chatId = chatId,
                        host = data,
                        source = state.value.receivedParams.source,
                        callId = response.callId ?: 0L
                    )
                }
                // on success the connecting state is left as is
                return@launchCall

            } else {
                // A failed result with no exception returns here without reaching the player
                // release and flag reset at the end.
                val e = result.exceptionOrNull() ?: return@launchCall
                val isNabException = e is NotEnoughBalance
                Log.log(
                    "UserChatConnectingVM",
                    "startChat: failed $e type is NotEnoughBalanceException $isNabException"
                )
                when (e) {
                    is SocketNotConnectedException -> {
                        // With retryCount at 0, 1 and 2 the socket is rebuilt and the chat
                        // retried, so the fourth socket failure ends with an error, which gives at
                        // most four requests in total.
                        if (retryCount >= 3) {
                            finishWithError("Something went wrong")
                        } else {
                            // The socket is closed, given one second, reinitialised and then given
                            // another 1.5 seconds to connect before the request is sent again.
                            socketManager.close()
                            delay(1000)
                            socketManager.init()
                            retryCount++
                            delay(1500)

                            // retry api call
                            startChat(data)
                        }
                    }

                    is NotEnoughBalance -> {
                        Log.log("UserChatConnectingVM", "startChat: failure is not Enough balance")
                        // A null message becomes an empty string and is passed on as the side
                        // effect's message.
                        handleNotEnoughBalance(e.message ?: "")
                    }

                    is CreatorOfflineOrBusyException -> {
                        // CreatorOfflineOrBusyException and CreatorIsBusyException get the same
                        // handling: a busy analytics event with an empty creator_pos_id, a toast
                        // with the exception message, then a move to the random chat screen with
                        // the stored host details.
                        analyticManager.trackEvent(
                            eventName = "chat_creator_busy_screen_seen",
                            properties = mapOf(
                                "creator_id" to data.id.toString(),
                                "chat_rate" to state.value.receivedParams.hostCallRate.toString(),
                                "wallet_balance" to RuntimeConstants.userWalletBalance,
                                "creator_pos_id" to "",
                                "creator_status" to "busy",
                                "page_source" to state.value.receivedParams.source
                            )
                        )
                        postSideEffect { BaseSideEffect.ShowToast(e.message) }
                        postSideEffect {
                            UserChatConnectingSideEffect.NavigateToRandomChatScreen(
                                pageSource = state.value.receivedParams.source,
                                creatorId = data.id,
                                creatorName = state.value.receivedParams.hostName,
                                creatorAvatar = state.value.receivedParams.avatar,
                                creatorCallRate = state.value.receivedParams.hostCallRate
                            )
                        }
                    }

                    is CreatorIsBusyException -> {
                        analyticManager.trackEvent(
                            eventName = "chat_creator_busy_screen_seen",
                            properties = mapOf(
                                "creator_id" to data.id.toString(),
                                "chat_rate" to state.value.receivedParams.hostCallRate.toString(),
                                "wallet_balance" to RuntimeConstants.userWalletBalance,
                                "creator_pos_id" to "",
                                "creator_status" to "busy",
                                "page_source" to state.value.receivedParams.source
                            )
                        )
                        postSideEffect { BaseSideEffect.ShowToast(e.message) }
                        postSideEffect {
                            UserChatConnectingSideEffect.NavigateToRandomChatScreen(
                                pageSource = state.value.receivedParams.source,
                                creatorId = data.id,
                                creatorName = state.value.receivedParams.hostName,
                                creatorAvatar = state.value.receivedParams.avatar,
                                creatorCallRate = state.value.receivedParams.hostCallRate
                            )
                        }
                    }

                    is AllCreatorsAreOfflineException -> {
                        // finishWithError posts a toast and NavigateBack first, and the random
                        // chat navigation is posted after them in that order.
                        finishWithError(e.message ?: "")
                        postSideEffect {
                            UserChatConnectingSideEffect.NavigateToRandomChatScreen(
                                pageSource = state.value.receivedParams.source,
                                creatorId = data.id,
                                creatorName = state.value.receivedParams.hostName,
                                creatorAvatar = state.value.receivedParams.avatar,
                                creatorCallRate = state.value.receivedParams.hostCallRate
                            )
                        }
                    }

                    else -> {
                        finishWithError("Something went wrong")
                    }
                }
            }
            // Every failure branch ends here. The player is released and isConnecting is cleared
            // so that back presses work again.
            mediaPlayerManager.releasePlayer()
            updateState { copy(isConnecting = false) }
        }
    }

    private fun handleNotEnoughBalance(type: String) {
        Log.log(
            "UserChatConnectingVM",
            "handleNotEnoughBalance:  state.value.receivedParams.source ${state.value.receivedParams.source}"
        )
        // The two history sources collapse into one value: "history_chat_async" gives
        // "history_chat", and any other source, such as "home", gives "chat".
        val source =
            if (state.value.receivedParams.source == "history_chat" || state.value.receivedParams.source == "history_chat_async") {
                "history_chat"
            } else {
                "chat"
            }
        // Both global EventRuntime fields are written before the side effect is posted, so
        // whatever handles the low-balance screen can read them.
        EventRuntime.pendingAction = source
        EventRuntime.defaultSource = source
        postSideEffect {
            // pageSource is fixed to this screen's name, whatever the incoming source was, while
            // the creator fields come from the stored route parameters.
            UserChatConnectingSideEffect.NotEnoughBalance(
                pageSource = "user_chat_connecting",
                creatorId = state.value.receivedParams.hostId,
                creatorName = state.value.receivedParams.hostName,
                creatorCallRate = state.value.receivedParams.hostCallRate,
                message = type
            )
        }
    }


    /**
     * The toast is posted first, then the flag is cleared so the back press is no longer blocked,
     * then NavigateBack is posted.
     */
    private fun finishWithError(message: String) {
        postSideEffect { BaseSideEffect.ShowToast(message) }
        updateState { copy(isConnecting = false) }
        postSideEffect { BaseSideEffect.NavigateBack }
    }

    /**
     * The whole screen state is replaced through copy in updateState, so each field change keeps
     * the other two.
     */
    data class UserChatConnectingState(
        val receivedParams: ChatRoutes.User.UserChatConnecting,
        val isConnecting: Boolean,
        val background: String
    )
}
