/*
 * Writes chatId and callId into the chat manager's current chat data, keeping its other fields and
 * the rest of the manager state as they were.
 */
package com.fendelor.chat.viewmodel

suspend fun ChatViewModel.syncChatManagerIds(chatId: String, callId: Long) {
                                                chatManager.updateState {
                                                    copy(
                                                        currentChatData = currentChatData.copy(
                                                            chatId = chatId,
                                                            callId = callId
                                                        )
                                                    )
                                                }
}
