/*
 * Shows the text of a CallEnded signaling payload as a toast through the manager's context.
 */
package com.fendelor.agoraaudiocall.manager.impl

import com.fendelor.agoraaudiocall.manager.callback.RTMCallbacks
import com.fendelor.data.data.agoraSignaling.Payload
import com.fendelor.utilities.extension.showToast

class CallEndedToastNotifier(
    private val callbacks: RTMCallbacks,
    private val manager: CreatorCallManagerImpl
) {

    suspend operator fun invoke() {
        // Both casts assume a CallEnded message event; a null text shows nothing.
        val message = (callbacks as RTMCallbacks.RTMMessageEvent).message as Payload.CallEnded
        message.message?.let { manager.context.showToast(it) }
    }
}
