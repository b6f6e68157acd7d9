/*
 * Forwards call manager events to handleAgoraTrigger, and collectLatest cancels an unfinished
 * handler when a newer event arrives.
 */
package com.fendelor.audiocall.viewmodel.user

import kotlinx.coroutines.flow.collectLatest

/**
 * Handles Agora callback handling in UserCallViewModel.
 */
internal fun UserCallViewModel.handleAgoraCallback() {
    launchCall {
        callManager.events.collectLatest { trigger ->
            handleAgoraTrigger(trigger)
        }
    }
}
