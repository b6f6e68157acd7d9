package com.fendelor.chat.viewmodel

import com.fendelor.utilities.manager.ExoPlayerManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ChatViewModel.handleExoPlayerCallBacks(callBacks: ExoPlayerManager.State) {
    when (callBacks) {
        // Error and stop are handled alike: the progress timer is cancelled and playback is marked
        // stopped.
        ExoPlayerManager.State.OnError,
        ExoPlayerManager.State.OnStop -> {
            timerJob?.cancel()
            updateState {
                it.copy(isPlaying = false)
            }
        }

        ExoPlayerManager.State.OnReady -> {
            updateState {
                it.copy(isPlayerStateReady = true)
            }
        }

        ExoPlayerManager.State.OnPause -> {
            updateState {
                it.copy(isPlaying = false)
            }
            timerJob?.cancel()
        }

        ExoPlayerManager.State.OnPlay -> {
            // The progress check is forced onto the main dispatcher whatever context delivered the
            // callback.
            withContext(Dispatchers.Main) {
                checkAndUpdateProgress()
            }
        }
    }
}
