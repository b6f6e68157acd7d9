/*
 * Turns edit-profile and edit-avatar screen events into Mixpanel events. Each method builds a flat
 * property map and passes it, with a fixed event name, to the inherited trackMixpanelEvent.
 * Booleans are sent as their string form and a null avatar is sent as an empty string, so every
 * property value in this class is a non-null String.
 */
package com.fendelor.analytics.events.profile

import com.fendelor.analytics.manager.AnalyticManager
import com.fendelor.analytics.manager.BaseAnalyticManager

class EditProfileEventBridgeImpl(analyticManager: AnalyticManager) :
    BaseAnalyticManager(analyticManager), EditProfileEventBridge {

    override fun trackEditAvatarAction(
        pageSource: String,
        prevAvatar: String,
        newAvatar: String?
    ) {
        // The action property is always "select". A null newAvatar is sent as "", so a null value
        // cannot be told apart from an empty one.
        trackMixpanelEvent(
            "edit_avatar_action",
            mapOf(
                "action" to "select",
                "page_source" to pageSource,
                "prev_avatar" to prevAvatar,
                "new_avatar" to (newAvatar ?: "")
            )
        )
    }

    override fun trackEditProfileAction(
        action: String,
        pageSource: String,
        nameChange: Boolean,
        avatarChange: Boolean,
        dobChange: Boolean,
        isNameEditable: Boolean
    ) {
        // Each flag is sent as the text "true" or "false". For example, nameChange = true gives
        // name_change = "true".
        trackMixpanelEvent(
            "edit_profile_action",
            mapOf(
                "action" to action,
                "page_source" to pageSource,
                "name_change" to nameChange.toString(),
                "avatar_change" to avatarChange.toString(),
                "dob_change" to dobChange.toString(),
                "is_name_editable" to isNameEditable.toString()
            )
        )
    }

    override fun trackEditAvatarImpression(pageSource: String) {
        trackMixpanelEvent(
            "edit_avatar_impression",
            mapOf<String, Any>(
                "page_source" to pageSource
            )
        )
    }

    override fun trackEditProfileImpression(pageSource: String, isNameEditable: Boolean) {
        trackMixpanelEvent(
            "edit_profile_impression",
            mapOf<String, Any>(
                "page_source" to pageSource,
                "is_name_editable" to isNameEditable.toString()
            )
        )
    }
}
