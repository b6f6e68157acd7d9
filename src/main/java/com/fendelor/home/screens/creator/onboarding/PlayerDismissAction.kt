/*
 * Two click handlers for the onboarding video player, both acting on the hosting Activity's
 * requested orientation. Dismissal reports the close to the viewmodel with the playing URL and
 * then pins the screen to portrait. The full-screen toggle flips between landscape and portrait. A
 * null activity skips only the orientation change, so dismissal still reaches the viewmodel.
 */
package com.fendelor.home.screens.creator.onboarding

import android.app.Activity
import com.fendelor.home.viewmodel.creator.onboarding.CreatorOnBoardingViewmodel
import com.fendelor.home.viewmodel.creator.onboarding.VideoPlayerData

/** Closes the video + restores portrait orientation. All modes do the same. */
internal class PlayerDismissAction(
    private val viewmodel: CreatorOnBoardingViewmodel,
    private val playerData: VideoPlayerData,
    private val activity: Activity?,
    private val mode: Int,
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> {
                viewmodel.onVideoCloseClick(playerData.url)
                activity?.requestedOrientation =
                    android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
            1 -> {
                viewmodel.onVideoCloseClick(playerData.url)
                activity?.requestedOrientation =
                    android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
            else -> {
                viewmodel.onVideoCloseClick(playerData.url)
                activity?.requestedOrientation =
                    android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
    }
}

/** The player's full-screen button: turns the screen to landscape, or back to portrait. */
internal class PlayerFullScreenAction(
    private val activity: Activity?,
) : () -> Unit {
    /**
     * A null activity leaves the orientation unchanged.
     */
    override fun invoke() {
        // Only an exact SCREEN_ORIENTATION_LANDSCAPE counts as full screen. Any other value, such
        // as unspecified or sensor landscape, switches to landscape rather than portrait.
        activity?.requestedOrientation =
            if (activity?.requestedOrientation == android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } else {
                android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
    }
}
