/*
 * Declares the tracking calls for the avatar and profile editing screens. Two calls record user
 * actions and two record screen impressions, and each takes a page source.
 */
package com.fendelor.analytics.events.profile

interface EditProfileEventBridge {
    fun trackEditAvatarAction(pageSource: String, prevAvatar: String, newAvatar: String?)
    fun trackEditProfileAction(action: String, pageSource: String, nameChange: Boolean, avatarChange: Boolean, dobChange: Boolean, isNameEditable: Boolean)

    fun trackEditAvatarImpression(pageSource: String)
    fun trackEditProfileImpression(pageSource: String, isNameEditable: Boolean)
}
