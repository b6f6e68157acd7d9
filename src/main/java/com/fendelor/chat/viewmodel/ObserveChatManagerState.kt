/*
 * Forwards chat manager states to onChatManagerState; collectLatest cancels handling of a state
 * once a newer one arrives.
 */
package com.fendelor.chat.viewmodel

import kotlinx.coroutines.flow.collectLatest

suspend fun ChatViewModel.collectChatManagerState() {
                                                // State Observation
                                                chatManager.state.collectLatest { it ->
                                                    onChatManagerState(it)
                                                }
}
