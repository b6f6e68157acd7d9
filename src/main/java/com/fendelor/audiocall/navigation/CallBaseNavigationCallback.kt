/*
 * Runs when a call or chat has ended, and logs "creator_activity_ended_popup_seen" with
 * identifiers for that call or chat. It logs only when data store key 1 reads 0, and it logs
 * nothing for any other redirectedFrom value.
 */
package com.fendelor.audiocall.navigation

import com.fendelor.commonui.viewmodel.ConnectoViewModel

class CallBaseNavigationCallback(private val viewModel: ConnectoViewModel) : (Int) -> Unit {
    override fun invoke(redirectedFrom: Int) {
        // Key 1 defaults to 1, so when the key is unset no event is logged.
        val isFromAppOpen: Int =
            viewModel.dataStoreManager.getData(1, 1)
        if (isFromAppOpen == 0) {
            // 0: an ended call, 1: an ended chat
            when (redirectedFrom) {
                // The session id logs as -1 when key 6 is unset.
                0 -> viewModel.analyticManager.logEvent(
                    eventName = "creator_activity_ended_popup_seen", properties = mapOf(
                        Pair("product_type", "call"),
                        Pair(
                            "caller_id",
                            viewModel.creatorCallManagerLazy.value.callState.value.callId.toString()
                        ),
                        Pair(
                            "session_id",
                            viewModel.dataStoreManager.getData(
                                6,
                                -1L
                            ).toString()
                        )
                    )
                )
                // A null receiver userId logs as an empty string.
                1 -> viewModel.analyticManager.logEvent(
                    eventName = "creator_activity_ended_popup_seen", properties = mapOf(
                        Pair("product_type", "chat"),
                        Pair(
                            "chat_session_id",
                            viewModel.chatManager.state.value.currentChatData.sessionId.toString()
                        ),
                        Pair(
                            "call_id",
                            viewModel.chatManager.state.value.currentChatData.callId.toString()
                        ),
                        Pair(
                            "chat_id",
                            viewModel.chatManager.state.value.currentChatData.chatId
                        ),
                        Pair(
                            "chat_user_id",
                            viewModel.chatManager.state.value.receiverUserData.receiverUserId?.toString()
                                ?: ""
                        )
                    )
                )
            }
        }
    }

}
