/*
 * Click handler that toggles playback based on the view model's isPlaying flag, and reports each
 * toggle with the current step's screen name and the video URL.
 */
package com.fendelor.home.screens.creator.onboarding

import com.fendelor.home.viewmodel.creator.onboarding.CreatorOnBoardingViewmodel
import com.fendelor.home.viewmodel.creator.onboarding.screenName
import com.fendelor.utilities.common.exoPlayer.PlayerActions

internal class PlayerViewPlayPauseAction(
    private val viewmodel: CreatorOnBoardingViewmodel,
) : () -> Unit {
    override fun invoke() {
        val state = viewmodel.state
        // A pause is reported before the player is told to pause, while play is dispatched first
        // and reported afterwards.
        if (viewmodel.isPlaying) {
            viewmodel.onVideoPlayerAction(
                screenName(state.value.currentStep),
                state.value.videoPlayerData.url,
                "pause",
            )
            viewmodel.dispatchAction(PlayerActions.Pause)
        } else {
            viewmodel.dispatchAction(PlayerActions.Play)
            viewmodel.onVideoPlayerAction(
                screenName(state.value.currentStep),
                state.value.videoPlayerData.url,
                "play",
            )
        }
    }
}
