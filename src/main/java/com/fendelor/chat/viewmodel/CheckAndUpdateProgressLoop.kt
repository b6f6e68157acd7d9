/*
 * Polls the player every 50 ms and writes the playback fraction into UI state. It stops when the
 * scope is cancelled, or when the fraction reaches 1, in which case it first clears the playing
 * flag.
 */
package com.fendelor.chat.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

suspend fun ChatViewModel.checkAndUpdateProgressLoop(scope: CoroutineScope) {
    var lastUpdateProgress = -1f
    while (scope.isActive) {
        val totalDuration = exoPlayerManager.duration()
        val player = exoPlayerManager.player
        val currentPosition =
            if (player != null) player.currentPosition else 1L

        val progressFraction: Float = if (totalDuration > 0) {
            (currentPosition.toFloat() / totalDuration).coerceIn(0f, 1f)
        } else {
            0f
        }

        // A change of less than 0.0005 is not written. The starting value of -1 makes sure the
        // first reading is always written.
        if (kotlin.math.abs(progressFraction - lastUpdateProgress) >= 0.0005f) {
            updateState { s -> s.copy(audioPlayProgress = progressFraction, audioPlayerData = s.audioPlayerData.copy(progress = progressFraction)) }
            lastUpdateProgress = progressFraction
        }
        if (progressFraction >= 1f) {
            updateState { s ->
                s.copy(isAudioPlaying = false)
            }
            break
        }
        delay(50)
    }
}
