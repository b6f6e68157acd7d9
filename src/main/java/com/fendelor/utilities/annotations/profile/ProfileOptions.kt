/*
 * String keys for profile settings entries, from "profile_pic_update" to "message_templates".
 * RUNTIME retention keeps the annotation readable through reflection, and lint limits annotated
 * strings to these six keys.
 */
package com.fendelor.utilities.annotations.profile

import androidx.annotation.StringDef

@Target(AnnotationTarget.TYPE, AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
@StringDef(
    ProfileOptions.Companion.ProfileConfig.profilePicUpdate,
    ProfileOptions.Companion.ProfileConfig.nameUpdate,
    ProfileOptions.Companion.ProfileConfig.genderUpdate,
    ProfileOptions.Companion.ProfileConfig.languageUpdate,
    ProfileOptions.Companion.ProfileConfig.blockedUsers,
    ProfileOptions.Companion.ProfileConfig.messageTemplates,
)
annotation class ProfileOptions {
    companion object {
        object ProfileConfig {
            const val profilePicUpdate: String = "profile_pic_update"
            const val nameUpdate: String = "name_update"
            const val genderUpdate: String = "gender_update"
            const val languageUpdate: String = "language_update"
            const val blockedUsers: String = "blocked_users"
            const val messageTemplates: String = "message_templates"
        }
    }
}
