/*
 * One callable whose kind decides what its two constructor values and its single input mean. Kinds
 * 0 and 1 start playback of the clicked video and report a screen action built from the state. Any
 * other kind treats the input as a LazyListScope and emits a step's three list items.
 */
package com.fendelor.home.screens.creator.onboarding

import androidx.compose.foundation.lazy.LazyListScope
import com.fendelor.home.viewmodel.creator.onboarding.CreatorOnBoardingState
import com.fendelor.home.viewmodel.creator.onboarding.CreatorOnBoardingViewmodel
import com.fendelor.home.viewmodel.creator.onboarding.StepData
import com.fendelor.home.viewmodel.creator.onboarding.buttonStateName
import com.fendelor.home.viewmodel.creator.onboarding.stepName

/** Video click handlers for steps one and two (kinds 0 and 1), otherwise the step list content. */
internal class StepClickHandler(
    private val kind: Int,
    private val primary: Any,
    private val secondary: Any,
) : (Any?) -> Unit {
    override fun invoke(input: Any?) {
        when (kind) {
            0 -> {
                // These casts throw ClassCastException when primary, secondary or input do not
                // match the kind, and a null input also fails the String cast.
                val viewmodel = primary as CreatorOnBoardingViewmodel
                val state = secondary as CreatorOnBoardingState
                val video = input as String
                viewmodel.playVideo(video)
                // The action value is the step's configured video id, not the clicked URL, and the
                // action id comes from the button state in the state captured when this handler
                // was built.
                viewmodel.onOnboardingScreenAction(
                    screenName = stepName(state.currentStep),
                    actionId = buttonStateName(state.stepOneData.buttonState),
                    actionType = "video_click",
                    actionValue = state.stepOneData.videoData.id
                )
            }
            1 -> {
                val viewmodel = primary as CreatorOnBoardingViewmodel
                val state = secondary as CreatorOnBoardingState
                val video = input as String
                viewmodel.playVideo(video)
                viewmodel.onOnboardingScreenAction(
                    screenName = stepName(state.currentStep),
                    actionId = buttonStateName(state.stepTwoData.buttonState),
                    actionType = "video_click",
                    actionValue = state.stepTwoData.videoData.id
                )
            }
            else -> {
                val step = primary as StepData
                @Suppress("UNCHECKED_CAST")
                val onVideoClick = secondary as (String) -> Unit
                // Items are added in the order header, video, summary, because StepHeaderItem kind
                // 0 renders the title and subtitle and kind 1 renders the video summary.
                val scope = input as LazyListScope
                scope.item { with(StepHeaderItem(0, step)) { Content() } }
                scope.item { with(StepVideoItem(step, onVideoClick)) { Content() } }
                scope.item { with(StepHeaderItem(1, step)) { Content() } }
            }
        }
    }
}
