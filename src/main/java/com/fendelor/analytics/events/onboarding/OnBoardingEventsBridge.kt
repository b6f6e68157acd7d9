/*
 * Declares every onboarding analytics callback that OnBoardingEvents implements, covering language
 * choice, login and OTP, name, date of birth, avatar and completion steps.
 */
package com.fendelor.analytics.events.onboarding

/**
 * Bridge interface for onboarding events
 */
interface OnBoardingEventsBridge {

    fun onAvatarScreenAction(action: String, avatarId: String, posId: Int, hasTruecaller: Boolean, mobileNumber: String)
    fun onPrimaryLangPopupAction(action: String, defaultLanguage: String, language: String)
    fun onOnboardingCompleted()
    fun onLanguageScreenLoaded(defaultSelcted: String)
    fun onOtpScreenAction(type: String, action: String)
    fun onOtpScreenSeen(mobileNumber: String, hasTruecaller: Boolean)
    /**
     * The nullable parameters are optional properties; an implementation can omit a key when its
     * value is null, as OnBoardingEvents does.
     */
    fun onLanguageScreenAction(
        action: String,
        languageSelected: String,
        gender: String,
        defaultLanguageSelected: String?,
        defaultSelected: String?,
        screen: String,
        otherLangSelected: String?
    )
    fun onAvatarScreenSeen()
    fun onOtpReceived(mobileNumber: String)
    fun onDobScreenAction(action: String, dob: String)
    fun onPrimaryLangPopupSeen(defaultLanguage: String, language: String)
    fun onNameScreenSeen(gender: String)
    fun onLoginGetOtp(mobileNumber: String)
    fun onLanguageScreenSeen(
        gender: String,
        defaultLanguageSelected: String?,
        screen: String,
        defaultSelected: String?
    )
    fun onDobScreenSeen()
    /**
     * Takes a language name; OnBoardingEvents lowercases it and folds "bangla" and "bengali" into
     * one event name.
     */
    fun onLanguageSelected(language: String)
    fun onNameScreenAction(gender: String, action: String, name: String)
}
