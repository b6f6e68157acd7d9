package com.fendelor.data.action

/**
 * User actions on the onboarding nickname screen, handed to the view model's handleAction.
 */
sealed interface OnboardingAction {
    data object NavigatePreviousScreen : OnboardingAction
    data class SkipToHome(val userId: Long, val primaryLanguageText: String) : OnboardingAction
    data class SaveNickName(val nickName: String, val userId: Long, val primaryLanguageText: String) : OnboardingAction
    data class NavigateDobScreen(val nickName: String) : OnboardingAction
    data class UpdateNickName(val nickName: String) : OnboardingAction
}
