/*
 * Turns the player's callback stream into on-boarding state changes. Buffering and loaded
 * callbacks toggle a local spinner flag, an ended video is passed on with its URL, and errors set
 * the error flag. Play and pause changes go through handle, which also adjusts the current step's
 * button. It runs until the calling scope is cancelled.
 */
package com.fendelor.home.screens.creator.onboarding

import androidx.compose.runtime.MutableState
import com.fendelor.home.viewmodel.creator.onboarding.CreatorOnBoardingState
import com.fendelor.home.viewmodel.creator.onboarding.CreatorOnBoardingViewmodel
import com.fendelor.home.viewmodel.creator.onboarding.VideoPlayerData
import com.fendelor.utilities.Log
import com.fendelor.utilities.common.exoPlayer.PlayerCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/**
 * collectLatest drops handling of a callback once a newer one arrives; state comes from the
 * viewmodel argument, while callbacks come from player.
 */
internal suspend fun CoroutineScope.observePlayerCallbacks(
    player: CreatorOnBoardingViewmodel,
    viewmodel: CreatorOnBoardingViewmodel,
    data: VideoPlayerData,
    isBuffering: MutableState<Boolean>,
) = player.getCallbacks().collectLatest { playerCallback ->
    Log.log("CreatoronBoardingRouteScreen", "playerCallback $playerCallback")
    val state = viewmodel.state
    when (playerCallback) {
        is PlayerCallback.IsPlaying -> playerCallback.handle(state, viewmodel, isBuffering)
        PlayerCallback.PlayerBuffering -> isBuffering.value = true
        PlayerCallback.PlayerEnded -> viewmodel.onVideoEnded(data.url)
        is PlayerCallback.PlayerError -> viewmodel.updateState {
            copy(videoPlayerData = videoPlayerData.copy(isError = true))
        }
        PlayerCallback.PlayerLoaded -> isBuffering.value = false
    }
}

/**
 * Keeps the stored playing flag in step with the player. On a pause during step 0 or 1, that
 * step's button moves to 1 unless it is already 2; other steps only get the flag update.
 */
private fun PlayerCallback.IsPlaying.handle(
    state: kotlinx.coroutines.flow.StateFlow<CreatorOnBoardingState>,
    viewmodel: CreatorOnBoardingViewmodel,
    isBuffering: androidx.compose.runtime.MutableState<Boolean>,
) {
    val playing = isPlaying
    if (playing) isBuffering.value = false
    if (!playing) {
        when (state.value.currentStep) {
            0 -> {
                // A pause before the video counts as watched turns the button into "Continue
                // Watching" (1).
                if (state.value.stepOneData.buttonState != 2) {
                    viewmodel.updateState {
                        copy(stepOneData = stepOneData.copy(buttonState = 1))
                    }
                }
            }

            1 -> {
                // Same rule as step 0, applied to the second step's button.
                if (state.value.stepTwoData.buttonState != 2) {
                    viewmodel.updateState {
                        copy(stepTwoData = stepTwoData.copy(buttonState = 1))
                    }
                }
            }
        }
    }
    viewmodel.updateState {
        copy(videoPlayerData = videoPlayerData.copy(isPlaying = playing))
    }
    // Playback resuming after an error clears the error flag, so the error view does not stay
    // while the video plays.
    if (playing && state.value.videoPlayerData.isError) {
        viewmodel.updateState {
            copy(videoPlayerData = videoPlayerData.copy(isError = false))
        }
    }
}
