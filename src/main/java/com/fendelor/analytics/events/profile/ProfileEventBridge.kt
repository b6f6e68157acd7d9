/*
 * Declares the profile-area tracking contract that ProfileBridgeImpl fulfils. It covers language
 * changes, logout, account deletion, app rating and profile screen visits.
 */
package com.fendelor.analytics.events.profile

interface ProfileEventBridge {
    fun trackLanguageProfileAction(action: String, pageSource: String, previousLanguage: String, newLanguage: String, isUpdated: Boolean)
    fun trackLogoutFailure()
    fun trackAppRatingImpression(pageSource: String)
    fun trackProfileSettingLogoutImpression(pageSource: String)
    fun trackProfileSettingLogoutAction(pageSource: String, action: String)
    /**
     * isApproved is typed as String rather than Boolean, so the caller chooses its text form.
     */
    fun trackProfileImpression(pageSource: String, isApproved: String)
    fun trackProfileSettingDeleteImpression(pageSource: String)
    fun trackLanguageProfileImpression(pageSource: String)
    fun trackLogoutSuccess()
    fun trackAppRatingAction(pageSource: String, action: String, rating: String, textInput: String)
    fun trackProfileAction(action: String, pageSource: String)
    fun trackProfileSettingDeleteAction(pageSource: String, action: String)

}
