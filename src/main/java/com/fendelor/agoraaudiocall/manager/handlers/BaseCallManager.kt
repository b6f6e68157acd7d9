package com.fendelor.agoraaudiocall.manager.handlers

import com.fendelor.data.sideEffect.call.CallTrigger
import com.fendelor.data.state.call.CallManagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Update methods return before the new state is emitted.
 */
abstract class BaseCallManager {

    /**
     * SupervisorJob stops one failed coroutine from cancelling its siblings.
     */
    val scope by lazy { CoroutineScope(Dispatchers.Main + SupervisorJob()) }
    val dataScope by lazy { CoroutineScope(Dispatchers.IO + SupervisorJob()) }

    val callState = MutableStateFlow(CallManagerState())
    /**
     * No replay, so events emitted with no collector are lost.
     */
    val events = MutableSharedFlow<CallTrigger>()

    /**
     * Same as updateCallState, but runs on the IO dispatcher. Both change the state atomically, so
     * an update on one thread does not undo one made at the same time on the other.
     */
    fun saveData(state: (CallManagerState) -> CallManagerState) {
        dataScope.launch {
            callState.update(state)
        }
    }

    fun triggerEvent(event: CallTrigger) {
        scope.launch {
            events.emit(event)
        }
    }

    fun updateCallState(
        state: (CallManagerState) -> CallManagerState
    ) {
        scope.launch {
            callState.update(state)
        }
    }

}
