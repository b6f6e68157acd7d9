package com.fendelor.home.viewmodel.user

import com.fendelor.utilities.Log
import kotlinx.coroutines.delay

// Scrolls the realtime list on a timer while it has more than one page; stops on the first failure.
internal suspend fun UserHomeViewModel.runAutoScrollingLoop() {
    var initialDelay = true
    // The size is rechecked on every pass, so shrinking to one item ends the loop.
    while (realtimeList.size > 1) {
        val delayMs = if (initialDelay) {
            initialDelay = false
            // A non-numeric loopEmitterDelay falls through to AUTO_SCROLL_INITIAL_DELAY.
            loopEmitterInitialDelay ?: loopEmitterDelay?.toLongOrNull() ?: AUTO_SCROLL_INITIAL_DELAY
        } else {
            loopEmitterDelay?.toLongOrNull() ?: AUTO_SCROLL_INITIAL_DELAY
        }

        delay(delayMs)

        try {
            val listEndReached = runAutoScrollingLoopContinuation(realtimeList.size, true)
            if (listEndReached) break
        } catch (e: Exception) {
            Log.e("UserHomeViewModel", "runAutoScrollingLoop: ${e.message}")
            break
        }
    }
}
