/*
 * Waits two seconds, then joins the RTC channel using the token and channel held in the call state
 * at that moment.
 */
package com.fendelor.agoraaudiocall.manager.impl

import kotlinx.coroutines.delay

class DelayedRtcChannelJoin(
    private val manager: CreatorCallManagerImpl,
    private val uid: Long
) {

    suspend operator fun invoke() {
        delay(2000)
        val state = manager.callState.value
        manager.rtcManager.joinChannelWithToken(
            uid.toInt(),
            state.rtcToken,
            state.rtcChannel
        )
    }
}
