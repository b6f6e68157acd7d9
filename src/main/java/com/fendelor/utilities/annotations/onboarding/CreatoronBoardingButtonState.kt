/*
 * String codes "0", "1" and "2" for a creator onboarding button; lint rejects other literals
 * wherever @CreatoronBoardingButtonState marks a String.
 */
package com.fendelor.utilities.annotations.onboarding

import androidx.annotation.StringDef

@StringDef(
    CreatoronBoardingButtonState.Companion.OnboardingStatus.notStarted,
    CreatoronBoardingButtonState.Companion.OnboardingStatus.paused,
    CreatoronBoardingButtonState.Companion.OnboardingStatus.completed
)
annotation class CreatoronBoardingButtonState {
    companion object {
        object OnboardingStatus {
            const val notStarted = "0"
            const val paused = "1"
            const val completed = "2"
        }
    }
}
