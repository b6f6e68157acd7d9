/*
 * Runs the three confirmation actions behind a chat-ending dialog: a user ending a chat, a user
 * deleting a chat, and a creator ending a session. Each action starts a coroutine through the base
 * class and calls ChatUseCase. On success it may write into the shared ChatManager state or record
 * an analytics event, then posts a SideEffect for the screen to act on; any failure posts only a
 * ShowToast. The view model keeps no UI state of its own, since its state type is Unit, so side
 * effects are its only output. The two event bridges are exposed by delegating to the injected
 * instances.
 */
package com.fendelor.chat.viewmodel

import com.fendelor.analytics.events.call.CreatorOfflineEventBridge
import com.fendelor.analytics.events.chat.ChatEventsBridge
import com.fendelor.analytics.manager.AnalyticManager
import com.fendelor.commonui.base.BaseViewModel
import com.fendelor.data.util.RuntimeConstants
import com.fendelor.domain.useCase.chat.ChatUseCase
import com.fendelor.utilities.extension.ChatManager
import com.fendelor.utilities.manager.DataStoreManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ConfirmationViewModel @Inject constructor(
    private val chatUseCase: ChatUseCase,
    private val chatManager: ChatManager,
    private val dataStoreManager: DataStoreManager,
    private val chatEventsBridge: ChatEventsBridge,
    private val creatorOfflineEventBridge: CreatorOfflineEventBridge,
    private val analyticManager: AnalyticManager
) : BaseViewModel<Unit, ConfirmationViewModel.SideEffect>(),
    ChatEventsBridge by chatEventsBridge,
    CreatorOfflineEventBridge by creatorOfflineEventBridge {

    /**
     * One-shot events posted to the screen; each action posts exactly one of them per outcome.
     */
    sealed interface SideEffect {
        data object UserGetOut : SideEffect
        data class NavigateToCreatorSecondConfirmation(val chatId: String, val callId: Long) :
            SideEffect

        data class NavigateToUserRatingBottomSheet(
            val pageSource: String,
            val endChatReason: String,
            val ratingType: Int,
            val communicationType: Int,
            val tagList: List<*>,
            val reportOptions: List<*>,
            val chatRate: String
        ) : SideEffect

        data object CreatorGetOut : SideEffect
        data object NavigateBack : SideEffect
        data class ShowToast(val message: String) : SideEffect
    }

    /**
     * The state type is Unit, so there is nothing to initialise.
     */
    override fun createInitialState() {}

    fun onUserConfirmClick(
        chatId: String,
        callId: Long,
        creatorId: String,
        pageSource: String,
        chatRate: String,
        tagList: ArrayList<*>,
        reportOptions: ArrayList<*>,
        communicationType: Int,
        ratingType: Int
    ) {
        launchCall {
            val result = chatUseCase.userEndChat(chatId, callId)

            result.onSuccess { data ->
                chatManager.update {
                    copy(
                        chatDuration = data?.totalDurationInMilliSeconds ?: chatDuration
                    )
                }

                // Read after the update above so that chat_duration reports the value just written
                // rather than the old one.
                val currentState = chatManager.state.value
                val currentChatData = currentState.currentChatData

                analyticManager.trackEvent(
                    eventName = "chat_rating_bottomsheet_seen",
                    properties = mapOf(
                        "creator_id" to creatorId,
                        "call_id" to callId.toString(),
                        "chat_session_id" to currentChatData.chatId.toString(),
                        "wallet_balance" to RuntimeConstants.userWalletBalance,
                        "creator_status" to when (currentChatData.screenState) {
                            0 -> "Going Online or Idle"
                            1 -> "Waiting for Chat"
                            2 -> "Chat Connecting"
                            3 -> "Chat Connected"
                            else -> "Unknown State"
                        },
                        "page_source" to pageSource,
                        "chat_duration" to currentState.chatDuration.toString(),
                        "end_reason" to (data?.chatEndReason ?: ""),
                        "chat_rate" to chatRate
                    )
                )

                // Resets the values stored under keys 29 and 30 once the chat has ended, before
                // the rating sheet is requested.
                dataStoreManager.setData(29, "")
                dataStoreManager.setData(30, -1L)
                // The caller's lists, chat rate and rating type pass through unchanged; only the
                // end reason comes from the response, defaulting to an empty string when absent.
                postSideEffect(
                    SideEffect.NavigateToUserRatingBottomSheet(
                        pageSource = pageSource,
                        endChatReason = data?.chatEndReason ?: "",
                        ratingType = ratingType,
                        communicationType = communicationType,
                        tagList = tagList,
                        reportOptions = reportOptions,
                        chatRate = chatRate
                    )
                )
            }
                .onFailure {
                    // A failure shows a toast and leaves ChatManager, the stored values and
                    // analytics untouched, so the user can retry.
                    postSideEffect(SideEffect.ShowToast("Something went wrong please try again"))
                }
        }
    }

    fun onUserDeleteConfirmation(chatId: String) {
        launchCallIO {
            val result = chatUseCase.deleteChat(
                chatId
            )

            result.onSuccess {
                // The local cache is cleared only after the remote delete succeeds, so a failed
                // delete keeps cached data in place.
                chatUseCase.deleteLocalCache(chatId)
                postSideEffect(SideEffect.NavigateBack)
            }
                .onFailure {
                    postSideEffect(SideEffect.ShowToast("Something went wrong cannot go offline, please try again"))
                }
        }
    }

    fun onCreatorConfirmClick() {
        launchCallIO {
            // The session id is taken from the shared state when the coroutine runs and is sent as
            // partnerId.
            val sessionId = chatManager.state.value.currentChatData.sessionId

            val result = chatUseCase.creatorEndChatSession(
                partnerId = sessionId,
            )

            result.onSuccess {
                // Marks the chat as ended in shared state before tracking and navigating, so the
                // analytics event reads the chat id from the updated state.
                chatManager.update {
                    copy(
                        chatEnded = true
                    )
                }
                analyticManager.trackEvent(
                    eventName = "creator_session_ended",
                    properties = mapOf(
                        "product_type" to "chat",
                        "chat_session_id" to chatManager.state.value.currentChatData.chatId.toString()
                    )
                )
                postSideEffect(SideEffect.CreatorGetOut)
            }
                .onFailure {
                    // On failure chatEnded is left unchanged and no analytics event is sent.
                    postSideEffect(SideEffect.ShowToast("Something went wrong cannot go offline, please try again"))
                }
        }
    }
}
