/*
 * Immutable snapshot of the creator onboarding screen: a StepData for each of three steps, shared
 * video player data, a polling counter, a submit state and dialog flags. It is a data class, so
 * updates go through copy.
 */
package com.fendelor.home.viewmodel.creator.onboarding

data class CreatorOnBoardingState(
    val loadingState: Int,
    val isAudioCheckComplete: Boolean,
    val isAudioWaiting: Boolean,
    val currentStep: Int,
    val currentStepStatus: Int,
    val totalStep: Int = 3,
    val stepOneData: StepData,
    val stepTwoData: StepData,
    val stepThreeData: StepData,
    val videoPlayerData: VideoPlayerData,
    val pollingCounter: Int,
    val pageSource: String,
    val showProgressDialog: Boolean = false,
    val showErrorDialog: Boolean = false,
    val submitState: Int = 0,
)
