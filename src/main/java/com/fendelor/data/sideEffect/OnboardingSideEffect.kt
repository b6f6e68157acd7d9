/*
 * Lists the one-off events that onboarding screens react to. The interface is sealed, so a when
 * over it can cover every case without an else branch. Some events carry only a signal and others
 * carry the values the next step needs.
 */
package com.fendelor.data.sideEffect

/**
 * One-off events the onboarding view models (login, OTP, nickname, birthday, avatar) post to their screens.
 */
sealed interface OnboardingSideEffect {
    data class ShowToastSideEffect(val message: String) : OnboardingSideEffect
    data object ExitApp : OnboardingSideEffect
    data object ClearErrorMessage : OnboardingSideEffect
    data object NavigateBack : OnboardingSideEffect
    data object NavigateToGenderSelectionScreen : OnboardingSideEffect
    data object NavigateToUserHomeScreen : OnboardingSideEffect
    data object NavigateToCreatorHomeScreen : OnboardingSideEffect
    /**
     * type is passed on to the screen as it stands.
     */
    data class OpenWebView(val type: Int) : OnboardingSideEffect
    data class SendOTPFromPriraDor(
        val countryFlag: String,
        val countryCode: String,
        val mobileNumber: String
    ) : OnboardingSideEffect
    /**
     * mobileNumber is only another name for number, so code that reads either gets the same value.
     */
    data class SendPriraDorOtp(val countryCode: String, val number: String) : OnboardingSideEffect {
        val mobileNumber: String get() = number
    }
    /**
     * As in SendPriraDorOtp, mobileNumber returns number.
     */
    data class VerifyPriraDorOtp(val number: String, val otp: String, val countryCode: String) : OnboardingSideEffect {
        val mobileNumber: String get() = number
    }
    data class SaveChatAb(val chatAb: Int) : OnboardingSideEffect
    data class ValidateName(val name: String) : OnboardingSideEffect
    data class NavigateToAvatarSelection(val dob: String) : OnboardingSideEffect
    data class BackPress(val avatarSelected: String) : OnboardingSideEffect
    /**
     * Any of nickName, dateOfBirth and avatarUrl may be null. gender must always be given.
     */
    data class NavigateToLanguage(
        val gender: Int,
        val nickName: String?,
        val dateOfBirth: String?,
        val avatarUrl: String?
    ) : OnboardingSideEffect
}
