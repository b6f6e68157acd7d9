/*
 * Sealed set of call-level events, so a when over it needs no else branch.
 */
package com.fendelor.agoraaudiocall.manager.callback

sealed interface AgoraCallbacks {
    data object Finish : AgoraCallbacks
    data class UpdateState(val state: Int = 0) : AgoraCallbacks
    data object DisConnected : AgoraCallbacks
}
