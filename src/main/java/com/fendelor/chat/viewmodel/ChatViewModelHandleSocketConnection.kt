/*
 * Relays socket states to onSocketConnectionStatus; a newer state cancels unfinished handling.
 */
package com.fendelor.chat.viewmodel

import kotlinx.coroutines.flow.collectLatest

suspend fun ChatViewModel.handleSocketConnection() {
    socketManager.socketConnectionState.collectLatest {
        onSocketConnectionStatus(it)
    }
}
