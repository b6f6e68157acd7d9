/*
 * Records each socket connection state and reacts to it: on 2, when
 * socketConnectionStateForRefresh is 3, it shows the reconnecting widget, reloads messages and,
 * while sending is enabled, restarts ping-pong and the exit check; on 3 or 5 it clears
 * resetPingAt.
 */
package com.fendelor.chat.viewmodel

import com.fendelor.domain.database.entities.chat.PaginationState
import com.fendelor.utilities.Log
import kotlinx.coroutines.delay

suspend fun ChatViewModel.onSocketConnectionStatus(it: Int) {
    updateState { state -> state.copy(socketConnectionState = it) }
    when (it) {
        2 -> {
            if (state.value.socketConnectionStateForRefresh == 3) {
                updateState {
                    it.copy(showReconnectingWidget = true)
                }
                loadMoreItems(PaginationState.REFRESH) {
                    it.copy(showReconnectingWidget = false)
                }
                if (state.value.isSendMessageEnabled) {
                    startPingPong(true)
                    checkAndExit()
                    // With 90 seconds left the level message is re-added after a 2000 ms wait; it
                    // is skipped at 120 or more, or when timeText is "--:--".
                    if (state.value.timerLevelData.remainingSeconds < 120 && state.value.timerLevelData.timeText != "--:--") {
                        delay(2000)
                        addUserLevelSystemMessage()
                    }
                }
            }
            Log.d("ChatViewModel", "handleSocketConnection: reconnected $it")
        }

        3, 5 -> {
            updateState { state -> state.copy(resetPingAt = 0L) }
            Log.d("ChatViewModel", "handleSocketConnection: disconnected $it")
        }
    }
}
