/*
 * Hands each RTM event to a new RtmObserverCollector; collectLatest cancels an event's handling
 * when a newer event arrives.
 */
package com.fendelor.agoraaudiocall.manager.impl

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class RtmObserverLambda(private val manager: CreatorCallManagerImpl) {

    suspend operator fun invoke(scope: CoroutineScope) {
        manager.rtmManager.events.collectLatest {
            RtmObserverCollector(manager, scope).invoke(it)
        }
    }
}
