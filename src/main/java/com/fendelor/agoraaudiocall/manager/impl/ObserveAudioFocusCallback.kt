package com.fendelor.agoraaudiocall.manager.impl

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/**
 * observeAudioFocusCallback
 * Long-running coroutine that collects [audioFocusManager.publicEvents] and
 * delegates each callback to [handleAudioFocusCallback].
 */
internal suspend fun CreatorCallManagerImpl.observeAudioFocusCallback(scope: CoroutineScope) {
    // The handler does not suspend, so collectLatest never cancels it midway. Route syncs it
    // launches outlive it in scope.
    this.audioFocusManager.events.collectLatest {
        handleAudioFocusCallback(it, scope)
    }
}
