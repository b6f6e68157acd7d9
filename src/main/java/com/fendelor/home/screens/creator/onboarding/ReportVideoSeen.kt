/*
 * Reports the video as seen, labelled with the screen name for the given step and with the video's
 * URL.
 */
package com.fendelor.home.screens.creator.onboarding

import com.fendelor.home.viewmodel.creator.onboarding.CreatorOnBoardingViewmodel
import com.fendelor.home.viewmodel.creator.onboarding.VideoPlayerData
import com.fendelor.home.viewmodel.creator.onboarding.screenName

internal fun reportVideoSeen(
    viewmodel: CreatorOnBoardingViewmodel,
    step: Int,
    data: VideoPlayerData,
) {
    viewmodel.onVideoPlayerSeen(screenName(step), data.url)
}
