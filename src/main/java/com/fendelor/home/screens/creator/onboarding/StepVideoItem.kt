package com.fendelor.home.screens.creator.onboarding

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.fendelor.home.viewmodel.creator.onboarding.StepData

/** Step list item showing the step's video; forwards video clicks. */
internal class StepVideoItem(
    private val step: StepData,
    private val onVideoClick: (String) -> Unit,
) {
    @Composable
    fun LazyItemScope.Content() {
        // Clicks go unchanged to onVideoClick. Any playing or logging happens in that callback.
        VideoItem(data = step.videoData, onClickVideo = onVideoClick)
    }
}
