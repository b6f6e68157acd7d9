/*
 * Implements OnBoardingEventsBridge by turning each onboarding step (language, login and OTP,
 * name, date of birth, avatar, completion) into a named event with string properties. Most
 * callbacks go to trackMixpanelEvent, while onOnboardingCompleted and onLanguageSelected go to
 * trackAppsFlyerEvent, both inherited from BaseAnalyticManager. The class holds no state of its
 * own; the only outside value it reads is RuntimeConstants.loginType, fetched anew at each OTP
 * event.
 */
package com.fendelor.analytics.events.onboarding

import com.fendelor.analytics.manager.AnalyticManager
import com.fendelor.analytics.manager.BaseAnalyticManager
import com.fendelor.data.util.RuntimeConstants
import javax.inject.Singleton

/**
 * OnBoardingEvents implementing OnBoardingEventsBridge
 */
@Singleton
class OnBoardingEvents(
    analyticManager: AnalyticManager
) : BaseAnalyticManager(analyticManager),
        OnBoardingEventsBridge {

    /**
     * Track avatar screen action
     */
    override fun onAvatarScreenAction(action: String, avatarId: String, posId: Int, hasTruecaller: Boolean, mobileNumber: String) {
        // gender_selected is always the literal "female" here, whatever the caller passes; posId
        // and hasTruecaller are sent as text, so 3 becomes "3" and true becomes "true".
        trackMixpanelEvent("avatar_screen_action", mapOf(
            "gender_selected" to "female",
            "action" to action,
            "avatar_id" to avatarId,
            "pos_id" to posId.toString(),
            "has_truecaller" to hasTruecaller.toString(),
            "mobile_number" to mobileNumber
        ))
    }

    /**
     * Track primary language popup action
     */
    override fun onPrimaryLangPopupAction(action: String, defaultLanguage: String, language: String) {
        trackMixpanelEvent("primary_lang_popup_action", hashMapOf(
            "action" to action,
            "default_selected" to defaultLanguage,
            "language_selected" to language
        ))
    }
    
    /**
     * Track onboarding completed
     */
    override fun onOnboardingCompleted() {
        // Sends only a fixed event name with no properties, through trackAppsFlyerEvent rather
        // than trackMixpanelEvent.
        trackAppsFlyerEvent("onboarding_completed_male")
    }

    /**
     * Track language screen loaded
     */
    override fun onLanguageScreenLoaded(defaultSelcted: String) {
        trackMixpanelEvent("language_screen_loaded", hashMapOf("default_selected" to defaultSelcted))
    }

    /**
     * Track OTP screen action
     */
    override fun onOtpScreenAction(type: String, action: String) {
        // login_type is read from RuntimeConstants at call time, so it reflects whatever login
        // type was set before this event fires.
        trackMixpanelEvent("otp_screen_action", hashMapOf(
            "otp_read_type" to type,
            "action" to action,
            "login_type" to RuntimeConstants.loginType
        ))
    }

    /**
     * Track OTP screen seen
     */
    override fun onOtpScreenSeen(mobileNumber: String, hasTruecaller: Boolean) {
        // entered_number is sent exactly as given; nothing here formats or validates the number.
        trackMixpanelEvent("otp_screen_seen", mapOf(
            "entered_number" to mobileNumber,
            "has_truecaller" to hasTruecaller.toString(),
            "login_type" to RuntimeConstants.loginType
        ))
    }

    override fun onLanguageScreenAction(
        action: String,
        languageSelected: String,
        gender: String,
        defaultLanguageSelected: String?,
        defaultSelected: String?,
        screen: String,
        otherLangSelected: String?
    ) {
        // A HashMap is built so apply can put the optional keys; a null argument leaves its key
        // out entirely rather than sending a null value. Example: defaultLanguageSelected =
        // "hindi", defaultSelected = null, otherLangSelected = "tamil" gives action,
        // language_selected, gender_selected, screen, default_language_selected and
        // other_lang_selcted only.
        trackMixpanelEvent("language_screen_action", hashMapOf(
            "action" to action,
            "language_selected" to languageSelected,
            "gender_selected" to gender,
            "screen" to screen
        ).apply {
            defaultLanguageSelected?.let { put("default_language_selected", it) }
            defaultSelected?.let { put("default_selected", it) }
            otherLangSelected?.let { put("other_lang_selcted", it) }
        })
    }

    /**
     * Track avatar screen seen
     */
    override fun onAvatarScreenSeen() {
        // As in the other avatar and DOB events, gender_selected is fixed to "female" instead of
        // taken from a parameter.
        trackMixpanelEvent("avatar_screen_seen", mapOf("gender_selected" to "female"))
    }

    /**
     * Track OTP received
     */
    override fun onOtpReceived(mobileNumber: String) {
        trackMixpanelEvent("otp_received", mapOf("entered_number" to mobileNumber))
    }

    /**
     * Track DOB screen action
     */
    override fun onDobScreenAction(action: String, dob: String) {
        trackMixpanelEvent("dob_screen_action", mapOf(
            "gender_selected" to "female",
            "action" to action,
            "dob_selected" to dob
        ))
    }

    /**
     * Track primary language popup seen
     */
    override fun onPrimaryLangPopupSeen(defaultLanguage: String, language: String) {
        trackMixpanelEvent("primary_lang_popup_seen", hashMapOf(
            "default_selected" to defaultLanguage,
            "language_selected" to language
        ))
    }

    /**
     * Track name screen seen
     */
    override fun onNameScreenSeen(gender: String) {
        trackMixpanelEvent("name_screen_seen", hashMapOf("gender_selected" to gender))
    }

    /**
     * Track login get OTP
     */
    override fun onLoginGetOtp(mobileNumber: String) {
        trackMixpanelEvent("login_screen_get_otp", mapOf("entered_number" to mobileNumber))
    }

    /**
     * Track language screen seen
     */
    override fun onLanguageScreenSeen(
        gender: String,
        defaultLanguageSelected: String?,
        screen: String,
        defaultSelected: String?
    ) {
        // Same optional-key rule as onLanguageScreenAction: each nullable default is added only
        // when it is non-null.
        trackMixpanelEvent("lanugage_screen_seen", hashMapOf(
            "gender_selected" to gender,
            "screen" to screen
        ).apply {
            defaultLanguageSelected?.let { put("default_language_selected", it) }
            defaultSelected?.let { put("default_selected", it) }
        })
    }

    /**
     * Track DOB screen seen
     */
    override fun onDobScreenSeen() {
        trackMixpanelEvent("dob_screen_seen", mapOf("gender_selected" to "female"))
    }

    /**
     * Track language selected; "bangla" and "bengali" are reported as "Bangla"
     */
    override fun onLanguageSelected(language: String) {
        // Lowercasing first makes the match case-insensitive. Example: "BENGALI" becomes
        // "bengali", maps to "Bangla" and sends language_selected_Bangla, while "Hindi" becomes
        // "hindi" and sends language_selected_hindi, so only this one name keeps a capital letter.
        val essentialLanguage = language.lowercase()
        val finalLanguage = when (essentialLanguage) {
            "bangla", "bengali" -> "Bangla"
            else -> essentialLanguage
        }
        trackAppsFlyerEvent("language_selected_$finalLanguage")
    }

    /**
     * Track name screen action
     */
    override fun onNameScreenAction(gender: String, action: String, name: String) {
        // input_name carries the raw name text the caller passes, with no trimming or checks here.
        trackMixpanelEvent("name_screen_action", hashMapOf(
            "gender_selected" to gender,
            "action" to action,
            "input_name" to name
        ))
    }

}
