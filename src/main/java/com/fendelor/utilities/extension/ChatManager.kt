/*
 * Keeps process-wide chat state in a StateFlow that observers collect and writers change through
 * updateState. Each change is applied later on an IO coroutine, so it is not yet visible when
 * updateState returns.
 */
package com.fendelor.utilities.extension

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@Singleton
class ChatManager @Inject constructor() {

    private val scope by lazy {
        CoroutineScope(Dispatchers.IO)
    }

    /**
     * Ids of -1, empty strings and zero values stand as placeholders until the first update.
     */
    private val mutableState: MutableStateFlow<ChatManagerState> =
        MutableStateFlow(
            ChatManagerState(
                ChatInfoData(-1, -1, "", 0),
                false,
                ChatUserRemoteInfo(-1, "", ""),
                0,
                -1,
                -1,
                wasChatReported = false
            )
        )

    val state: StateFlow<ChatManagerState> = mutableState

    /**
     * The lambda gets the current state as both receiver and argument. Update retries it
     * atomically, so concurrent writes are not lost, but separate calls may apply out of order.
     */
    fun updateState(oldState: ChatManagerState.(ChatManagerState) -> ChatManagerState) {
        scope.launch {
            mutableState.update { current -> oldState.invoke(current, current) }
        }
    }
}
