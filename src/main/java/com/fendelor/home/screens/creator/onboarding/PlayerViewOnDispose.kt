/*
 * Cleanup for the player's disposable effect: it puts the screen back to portrait, tells the view
 * model to close the video at this URL, and unregisters the lifecycle observer so it gets no
 * events after disposal.
 */
package com.fendelor.home.screens.creator.onboarding

import android.app.Activity
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleOwner
import com.fendelor.home.viewmodel.creator.onboarding.CreatorOnBoardingViewmodel
import com.fendelor.home.viewmodel.creator.onboarding.VideoPlayerData

internal class PlayerViewOnDispose(
    private val activity: Activity?,
    private val viewmodel: CreatorOnBoardingViewmodel,
    private val videoData: VideoPlayerData,
    private val lifecycleOwner: LifecycleOwner,
    private val lifecycleObserver: androidx.compose.ui.platform.k,
) : DisposableEffectResult {
    override fun dispose() {
        // A null activity skips only this step.
        activity?.requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
        viewmodel.closeVideo(videoData.url)
        lifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
    }
}
