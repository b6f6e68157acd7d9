/*
 * Decides where to send the user after asking ChatUseCase whether a chat call is still live.
 * checkChatStatus reads a default role from DataStoreManager, requests the call's status and posts
 * one SideEffect, chosen from the returned timer, for the screen to turn into navigation. A
 * positive timer opens the chat. Otherwise the kind of SpecificRedirectionData chooses between the
 * random chat, reopening the chat with sending disabled, or going back, and each of those paths
 * resets two stored values and dismisses the chat's notifications. A failed status call navigates
 * back.
 */
package com.fendelor.chat.viewmodel.user

import com.fendelor.chat.ChatNotificationManager
import com.fendelor.commonui.base.BaseViewModel
import com.fendelor.domain.useCase.chat.ChatUseCase
import com.fendelor.utilities.Log
import com.fendelor.utilities.common.notification.ChatRedirection
import com.fendelor.utilities.common.notification.RandomCallRedirection
import com.fendelor.utilities.common.notification.SpecificRedirectionData
import com.fendelor.utilities.manager.DataStoreManager

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class CheckChatConnectionViewModel
    @Inject
    constructor(
        private val chatUseCase: ChatUseCase,
        private val dataStoreManager: DataStoreManager,
        private val notificationManager: ChatNotificationManager,
    ) : BaseViewModel<Unit, CheckChatConnectionViewModel.SideEffect>() {
        // The view model holds no UI state; every outcome is delivered through SideEffect.
        override fun createInitialState() = Unit

        fun checkChatStatus(
            chatId: String,
            callId: Long,
            fromSource: String,
            specificRedirectionData: SpecificRedirectionData?,
            isRandomChatFlag: Boolean,
        ) {
            launchCall {
                // This is read before the status request so that every NavigateBack can carry it;
                // the stored value must be a Number or the cast throws.
                val defaultRole =
                    (
                        dataStoreManager.getData(
                            1,
                            1,
                        ) as Number
                    ).toInt()
                Log.d(
                    "CheckChatConnectionViewModel",
                    "$specificRedirectionData $isRandomChatFlag",
                )
                // The result is read twice below, with getOrNull for the success path and
                // onFailure for the error path, so at most one side effect is posted per call.
                val statusResult = chatUseCase.chatStatus(callId)
                val timerResponse = statusResult.getOrNull()?.timer
                // A missing response or timer leaves the screen as it is
                timerResponse?.let {
                    // Only a strictly positive timer counts as live. For example, a timer of 0
                    // with a ChatRedirection and isRandomChatFlag false posts
                    // NavigateBack(defaultRole).
                    if (it > 0) {
                        // isSendEnabled keeps its default of true here, unlike the ChatRedirection
                        // case with isRandomChatFlag set.
                        postSideEffect(
                            SideEffect.NavigateToChat(
                                chatId,
                                callId,
                            ),
                        )
                    } else {
                        when (specificRedirectionData) {
                            is RandomCallRedirection -> {
                                notificationManager.dismissNotifications(chatId)
                                // Keys 29 and 30 are set to an empty string and -1L in all three
                                // non-live branches.
                                dataStoreManager.apply {
                                    setData(
                                        29,
                                        "",
                                    )
                                    setData(
                                        30,
                                        -1L,
                                    )
                                }
                                postSideEffect(
                                    SideEffect.RandomChat,
                                )
                            }

                            is ChatRedirection -> {
                                notificationManager.dismissNotifications(chatId)
                                dataStoreManager.apply {
                                    setData(
                                        29,
                                        "",
                                    )
                                    setData(
                                        30,
                                        -1L,
                                    )
                                }
                                // isRandomChatFlag matters only for ChatRedirection: false goes
                                // back with the default role, and true reopens the same chat with
                                // isSendEnabled false.
                                if (!isRandomChatFlag) {
                                    postSideEffect(
                                        SideEffect.NavigateBack(
                                            defaultRole,
                                        ),
                                    )
                                } else {
                                    postSideEffect(
                                        SideEffect.NavigateToChat(
                                            chatId,
                                            callId,
                                            isSendEnabled = false,
                                        ),
                                    )
                                }
                            }

                            else -> {
                                // This branch covers null redirection data and any other
                                // SpecificRedirectionData subtype; it posts NavigateBack before
                                // dismissing notifications, the reverse of the order in the two
                                // branches above.
                                dataStoreManager.apply {
                                    setData(
                                        29,
                                        "",
                                    )
                                    setData(
                                        30,
                                        -1L,
                                    )
                                }
                                postSideEffect(
                                    SideEffect.NavigateBack(
                                        defaultRole,
                                    ),
                                )
                                notificationManager.dismissNotifications(chatId)
                            }
                        }
                    }
                }
                // This runs only when chatStatus failed, in which case timerResponse was null and
                // nothing has been posted yet.
                statusResult.onFailure {
                    postSideEffect(
                        SideEffect.NavigateBack(
                            defaultRole,
                        ),
                    )
                    notificationManager.dismissNotifications(chatId)
                }
            }
        }

        // These are the one-shot outcomes of checkChatStatus that the screen observes.
        sealed interface SideEffect {
            data class NavigateBack(
                val role: Int,
            ) : SideEffect

            /**
             * checkChatStatus never passes pageSource, so it is always the empty default when
             * created here.
             */
            data class NavigateToChat(
                val chatId: String,
                val callId: Long,
                val isSendEnabled: Boolean = true,
                val pageSource: String = "",
            ) : SideEffect

            data object RandomChat : SideEffect
        }
    }
