/*
 * Maps profile, language, logout, delete-account and app-rating screen events onto Mixpanel events
 * through the inherited trackMixpanelEvent, using one fixed event name per method. Each call
 * builds a fresh map from its arguments: Strings pass through unchanged and the one Boolean is
 * sent as text. The two logout-result methods send only an event name. The methods hold no state
 * of their own, so they can be called in any order.
 */
package com.fendelor.analytics.events.profile

import com.fendelor.analytics.manager.AnalyticManager
import com.fendelor.analytics.manager.BaseAnalyticManager
import javax.inject.Singleton

@Singleton
class ProfileBridgeImpl(analyticManager: AnalyticManager) : BaseAnalyticManager(analyticManager), ProfileEventBridge {
    override fun trackLanguageProfileAction(
        action: String,
        pageSource: String,
        previousLanguage: String,
        newLanguage: String,
        isUpdated: Boolean
    ) {
        // isUpdated is sent as "true" or "false" text next to both language values, so a call with
        // false still carries the previous and new languages.
        trackMixpanelEvent(
            "language_profile_action",
            mapOf<String, Any>(
                "page_source" to pageSource,
                "action" to action,
                "previous_language" to previousLanguage,
                "new_language" to newLanguage,
                "is_updated" to isUpdated.toString()
            )
        )
    }

    override fun trackLogoutFailure() {
        // Uses the name-only overload, so no page source or other properties are attached.
        trackMixpanelEvent("logout_failure")
    }

    override fun trackAppRatingImpression(pageSource: String) {
        // The event name that is sent adds a "_bottomsheet" part that the method name does not
        // have.
        trackMixpanelEvent(
            "app_rating_bottomsheet_impression",
            mapOf<String, Any>(
                "page_source" to pageSource
            )
        )
    }

    override fun trackProfileSettingLogoutImpression(pageSource: String) {
        trackMixpanelEvent(
            "profile_setting_logout_impression",
            mapOf<String, Any>(
                "page_source" to pageSource
            )
        )
    }

    override fun trackProfileSettingLogoutAction(
        pageSource: String,
        action: String
    ) {
        trackMixpanelEvent(
            "profile_setting_logout_action",
            mapOf<String, Any>(
                "page_source" to pageSource,
                "action" to action,

            )
        )
    }

    /**
     * isApproved is already a String and is sent as given, unlike the Boolean flags in this class,
     * which are converted with toString.
     */
    override fun trackProfileImpression(pageSource: String, isApproved: String) {
        trackMixpanelEvent(
            "profile_impression",
            mapOf<String, Any>(
                "page_source" to pageSource,
                "is_approved" to isApproved,
            )
        )
    }


    override fun trackProfileSettingDeleteImpression(pageSource: String) {
        trackMixpanelEvent(
            "profile_setting_delete_impression",
            mapOf<String, Any>(
                "page_source" to pageSource
            )
        )
    }

    override fun trackLanguageProfileImpression(pageSource: String) {
        trackMixpanelEvent(
            "language_profile_impression",
            mapOf<String, Any>("page_source" to pageSource)
        )
    }

    override fun trackLogoutSuccess() {
        trackMixpanelEvent("logout_success")
    }

    override fun trackAppRatingAction(
        pageSource: String,
        action: String,
        rating: String,
        textInput: String
    ) {
        // rating and textInput are passed through untouched, so any number formatting or empty
        // text comes straight from the caller.
        trackMixpanelEvent(
            "app_rating_bottomsheet_action",
            mapOf<String, Any>(
                "page_source" to pageSource,
                "action" to action,
                "rating" to rating,
                "text_input" to textInput
            )
        )
    }

    override fun trackProfileAction(action: String, pageSource: String) {
        trackMixpanelEvent(
            "profile_action",
            mapOf<String, Any>(
                "action" to action, "page_source" to pageSource
            )
        )
    }

    /**
     * The parameters come in the order pageSource, then action, which is the reverse of
     * trackProfileAction. Callers must match by name, not by position.
     */
    override fun trackProfileSettingDeleteAction(pageSource: String, action: String) {
        trackMixpanelEvent(
            "profile_setting_delete_action",
            mapOf<String, Any>(
                "page_source" to pageSource,
                "action" to action
            )
        )
    }

}
