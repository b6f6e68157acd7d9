/*
 * Reacts to one socket payload by its action code, deserialising the body with that same code and
 * stopping silently when it doesn't yield the expected type. A chat end ("ce") updates chat
 * manager state and dismisses the call on the main thread. Then, depending on a stored
 * rating-popup flag, it either shows session-end feedback or a rating sheet, or it notifies the
 * end and offers the rating sheet before resetting. Pongs ("pp") and timer refreshes ("rt") are
 * dropped unless their chatId matches the view-model state's; a timer refresh fetches call status
 * and then exits the chat or restarts the timer.
 */
package com.fendelor.chat.viewmodel

import com.fendelor.data.local.chat.BaseSocketReceiveData
import com.fendelor.data.local.chat.ChatEnd
import com.fendelor.data.local.chat.ChatTimer
import com.fendelor.data.local.chat.PingPong
import com.fendelor.utilities.Log
import com.fendelor.utilities.extension.ChatManagerState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun ChatViewModel.handleSocketData(socketData: BaseSocketReceiveData) {
                                            Log.debug("ChatViewModel", "handleSocketData: ${socketData.action}")
                                            when (socketData.action) {
                                                "ce" -> {
                                                    // A body that deserialises to null, or to anything
                                                    // but ChatEnd, ends handling here with no state
                                                    // change.
                                                    val chatEnd =
                                                        socketManager.socketDeserialiser.deserialize(
                                                            socketData.body,
                                                            "ce"
                                                        ) as? ChatEnd
                                                            ?: return
                                                    // Ignore a chat end that was already handled for this call
                                                    if (chatManager.state.value.collectedEndCallId > 0 && chatManager.state.value.collectedEndCallId == chatEnd.callId) {
                                                        // A stored collectedEndCallId of 0 or less never
                                                        // counts as handled, so such an end is processed
                                                        // again each time it arrives.
                                                        return
                                                    }
                                                    // Chat manager state is rebuilt from the end event
                                                    // before the call is dismissed or any side effect is
                                                    // posted; the mapper's result is cast to
                                                    // ChatManagerState, so any other result type throws
                                                    // here.
                                                    chatManager.updateState {
                                                        ChatEndStateMapper(
                                                            chatEnd,
                                                            0
                                                        ).invoke(it) as ChatManagerState
                                                    }
                                                    // These values only feed the log line and the
                                                    // branches below; reason may be null, and
                                                    // isSessionEnd is compared with true.
                                                    val isSessionEnd = chatEnd.isSessionEnd
                                                    val reason = chatEnd.reason
                                                    val totalChatDuration =
                                                        chatEnd.totalChatDuration
                                                    Log.debug(
                                                        "ChatViewModel",
                                                        "handleSocketMessages: $isSessionEnd $reason $totalChatDuration"
                                                    )
                                                    // The flag defaults to 1 when nothing is stored, so
                                                    // only an explicit 0 takes the early branch below;
                                                    // any other value goes to the notify-and-rate path.
                                                    val isRatingDisabled =
                                                        dataStoreManager.isChatRatingPopupDisabled.getOrDefault(
                                                            1
                                                        )
                                                    // The handler suspends until dismissCallOnMain has
                                                    // run on the main dispatcher, then continues on its
                                                    // own dispatcher.
                                                    withContext(Dispatchers.Main) {
                                                        dismissCallOnMain(this@handleSocketData)
                                                    }
                                                    // Example: flag 0, isSessionEnd true and reason "x"
                                                    // give a toast, an analytics event, CreatorOffline
                                                    // and a reset; flag 0 with isSessionEnd false or
                                                    // null gives only the rating sheet.
                                                    if (isRatingDisabled == 0) {
                                                        if (isSessionEnd == true) {
                                                            // The toast needs a non-empty reason, while the
                                                            // analytics event below is logged either way, with
                                                            // an empty string in place of null.
                                                            if (!reason.isNullOrEmpty()) {
                                                                postSideEffect2(
                                                                    SideEffect.ShowToast(
                                                                        reason
                                                                    )
                                                                )
                                                            }
                                                            // The session id comes from chat manager state after
                                                            // the end event was mapped into it above.
                                                            analyticManager.logEvent(
                                                                eventName = "creator_session_ended",
                                                                properties = mapOf(
                                                                    "reason" to reason.orEmpty(),
                                                                    "product_type" to "chat",
                                                                    "chat_session_id" to chatManager.state.value.currentChatData.sessionId.toString()
                                                                )
                                                            )
                                                            postSideEffect2(SideEffect.CreatorOffline)
                                                            // Only the session-end branch resets here; the
                                                            // rating-sheet branch returns without calling
                                                            // resetChatState.
                                                            resetChatState()
                                                        } else {
                                                            // Creator, page source, rating options and chatRate
                                                            // are read from the view-model state at this moment,
                                                            // while reason is the chatEnd value held in the
                                                            // local above.
                                                            with(state.value) {
                                                                postSideEffect2(
                                                                    SideEffect.NavigateToUserRatingBottomSheet(
                                                                        creatorId,
                                                                        pageSource,
                                                                        reason.orEmpty(),
                                                                        reportRatingOptions.tagList,
                                                                        reportRatingOptions.reportOptions,
                                                                        chatRate = chatRate
                                                                    )
                                                                )
                                                            }
                                                        }
                                                        // Returning here skips notifyChatEnd, the 100 ms
                                                        // wait and the final reset.
                                                        return
                                                    }
                                                    // notifyChatEnd runs in GlobalScope, detached from
                                                    // this coroutine: it keeps running if this handler
                                                    // is cancelled, and its failures don't reach this
                                                    // code.
                                                    GlobalScope.launch{
                                                        notifyChatEnd(chatEnd)
                                                    }
                                                    // The wasChatReported read below happens 100 ms
                                                    // later, and the launched notifyChatEnd is not
                                                    // awaited. With the caller's collectLatest, a newer
                                                    // socket payload arriving during this pause cancels
                                                    // the rest of this handler, including the reset.
                                                    delay(100)
                                                    val wasChatReported =
                                                        chatManager.state.value.wasChatReported
                                                    Log.debug(
                                                        "ChatViewModel",
                                                        "handleSocketMessages: $wasChatReported"
                                                    )
                                                    // A reported chat skips the rating sheet;
                                                    // resetChatState still runs below in either case.
                                                    if (!wasChatReported) {
                                                        with(state.value) {
                                                            postSideEffect2(
                                                                SideEffect.NavigateToUserRatingBottomSheet(
                                                                    creatorId,
                                                                    pageSource,
                                                                    reason.orEmpty(),
                                                                    reportRatingOptions.tagList,
                                                                    reportRatingOptions.reportOptions,
                                                                    chatRate = chatRate
                                                                )
                                                            )
                                                        }
                                                    }
                                                    resetChatState()
                                                }

                                                "pp" -> {
                                                    // A pong for a different chat than the one in
                                                    // view-model state is ignored.
                                                    if(socketData.chatId != state.value.chatId)
                                                    {
                                                        return
                                                    }
                                                    // There is no early return here: a body that isn't a
                                                    // PingPong just leaves the state unchanged.
                                                    val pong =
                                                        socketManager.socketDeserialiser.deserialize(
                                                            socketData.body,
                                                            "pp"
                                                        ) as? PingPong
                                                    if (pong != null) {
                                                        // This updates the view model's own state, not the
                                                        // chat manager's.
                                                        updateState { copy(ping = pong) }
                                                    }
                                                }

                                                "fpp" -> {

                                                    // Neither the body nor socketData.chatId is checked;
                                                    // any "fpp" payload clears pendingFreePintText in
                                                    // the current state.
                                                    updateState { copy(pendingFreePintText = "") }
                                                }

                                                "rt" -> {
                                                    // Same chat filter as for pongs.
                                                    if(socketData.chatId != state.value.chatId)
                                                    {
                                                        return
                                                    }
                                                    // The parsed ChatTimer only decides whether to
                                                    // continue; the timer value used below comes from a
                                                    // fresh chatStatus call.
                                                    val chatState =
                                                        socketManager.socketDeserialiser.deserialize(
                                                            socketData.body,
                                                            "rt"
                                                        ) as? ChatTimer
                                                            ?: return
                                                    // A failed status request gives null via getOrNull,
                                                    // and then nothing happens.
                                                    val response =
                                                        chatUseCase.chatStatus(state.value.callId)
                                                            .getOrNull()
                                                    response?.let {
                                                        // Because let is inline, this return leaves
                                                        // handleSocketData entirely when the response
                                                        // carries no timer.
                                                        val callId =
                                                            it.timer?.toLong()
                                                                ?: return

                                                        // A timer of 0 ends the chat instead of restarting
                                                        // the countdown.
                                                        if (callId == 0L) {
                                                            exitChat()
                                                        } else {
                                                            // Example: a timer of 45 restarts with
                                                            // startTimer(10, 45000), the second argument being
                                                            // the timer times 1000.
                                                            timerRunner.startTimer(10, callId * 1000)
                                                        }
                                                    }
                                                }
                                            }
}
