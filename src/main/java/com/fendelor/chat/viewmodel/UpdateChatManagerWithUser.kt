package com.fendelor.chat.viewmodel

import com.fendelor.data.remote.chat.ChatUserRemote

suspend fun ChatViewModel.updateChatManagerWithUser(chatId: String, callId: Long, remoteUser: ChatUserRemote) {
                                                chatManager.updateState {
                                                    // The ids and currentChatData are set in one update,
                                                    // and a non-numeric chatId keeps collectedChatId.
                                                    copy(
                                                        chatId = chatId.toLongOrNull()
                                                            ?: collectedChatId,
                                                        callId = callId,
                                                        currentChatData = remoteUser
                                                    )
                                                }
}
