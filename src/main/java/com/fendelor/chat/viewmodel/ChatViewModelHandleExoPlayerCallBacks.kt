/*
 * Turns ExoPlayerManager states into chat UI state: error and stop clear the active voice note,
 * pause halts progress tracking, ready marks the player usable, and play resumes progress tracking
 * on the main thread.
 */
package com.fendelor.chat.viewmodel

import com.fendelor.utilities.manager.ExoPlayerManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ChatViewModel.handleExoPlayerCallBacks(callBacks: ExoPlayerManager.State) {
    when (callBacks) {
        ExoPlayerManager.State.OnError,
        ExoPlayerManager.State.OnStop -> {
            timerJob?.cancel()
            updateState {
                // the note leaves the player: its bubble shows play again
                it.copy(isPlaying = false, audioPlayerData = it.audioPlayerData.copy(playerState = -1, messageId = "", isPlaying = false, progress = 0f))
            }
        }

        ExoPlayerManager.State.OnReady -> {
            updateState {
                it.copy(isPlayerStateReady = true)
            }
        }

        // Unlike stop, pause keeps audioPlayerData, so the note's messageId and progress stay in
        // place for resuming.
        ExoPlayerManager.State.OnPause -> {
            updateState {
                it.copy(isPlaying = false)
            }
            timerJob?.cancel()
        }

        ExoPlayerManager.State.OnPlay -> {
            withContext(Dispatchers.Main) {
                checkAndUpdateProgress()
            }
        }
    }
}
