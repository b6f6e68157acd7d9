/*
 * Inside launchCallIO, marks the chat available and turns on expiry notifications if state says it
 * isn't available yet. It then sends a chat-open event, flagged local exactly when that change was
 * made.
 */
package com.fendelor.chat.viewmodel


suspend fun ChatViewModel.onChatOpen(chatId: String) = launchCallIO {
                                                val state = state.value
                                                // True when the chat was not yet marked available.
                                                val wasUnavailable = !state.isChatAvailable
                                                if (wasUnavailable) {
                                                    updateState {
                                                        // callStatus is copied from the snapshot taken
                                                        // above, not from it; a null callStatus stays null.
                                                        it.copy(
                                                            isChatAvailable = true,
                                                            callStatus = state.callStatus?.copy(
                                                                isExpiryNotificationEnabled = true
                                                            )
                                                        )
                                                    }
                                                }

                                                // A chatId that isn't a number is sent as null.
                                                eventRequest(
                                                    eventType = EventRequest.EVENT_CHAT_OPEN,
                                                    chatId = chatId.toLongOrNull(),
                                                    isLocal = wasUnavailable
                                                )
}
