/*
 * Forwards each RTC manager event to handleRtcCallback with the given scope, suspending for as
 * long as collection runs.
 */
package com.fendelor.agoraaudiocall.manager.impl

import kotlinx.coroutines.CoroutineScope

class RtcObserverLambda(private val manager: CreatorCallManagerImpl) {

    suspend operator fun invoke(scope: CoroutineScope) {
        manager.rtcManager.events.collect {
            manager.handleRtcCallback(it, scope)
        }
    }
}
