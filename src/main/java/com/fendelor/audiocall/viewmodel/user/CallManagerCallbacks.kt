package com.fendelor.audiocall.viewmodel.user

import kotlinx.coroutines.flow.collectLatest

/**
 * Handles Call manager callbacks handling in UserCallViewModel.
 */
internal fun UserCallViewModel.handleCallManagerCallbacks() {
    launchCall {
        // collectLatest drops handling of an older state once a newer one is emitted.
        callManager.callState.collectLatest {
            handleCallManagerState(it)
        }
    }
}
