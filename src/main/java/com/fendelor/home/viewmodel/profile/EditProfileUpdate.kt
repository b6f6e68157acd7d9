/*
 * Builds the edit-profile screen's state from a loaded profile: each EditProfileUpdate holds the
 * fetched values and, when invoked with the previous EditProfileState, returns a copy with them
 * merged in. The date used is the state's dateString, or defaultDate when that is empty. If it
 * contains a dd-dd-dddd pattern, its numbers fill day, month and year; otherwise both date strings
 * are cleared. Name and old avatar keep any value already present, while avatar and the
 * constructor flags are written on every call.
 */
package com.fendelor.home.viewmodel.profile

import com.fendelor.data.state.profile.EditProfileState
import com.fendelor.utilities.Log

class EditProfileUpdate(
    val userId: String,
    val defaultAvatar: String,
    val defaultDate: String,
    val isNameChanged: Boolean,
    val nameEditMessage: String,
    model: EditProfileViewModel,
    val profileType: Int,
    val role: Int,
    val editNameEndDuration: String,
    val pageSource: String
) :
    (EditProfileState) -> EditProfileState {
    override fun invoke(state: EditProfileState): EditProfileState {
        // An empty dateString falls back to defaultDate. If both are empty the regex finds nothing
        // and the clearing branch runs.
        val rawDateStr = state.dateString.ifEmpty { defaultDate }
        // find searches anywhere in the string, so "born 05-11-1998" still matches and gives the
        // groups 05, 11 and 1998.
        val regex = Regex("(\\d{2})-(\\d{2})-(\\d{4})")

        Log.d(
            "EditProfileViewModel",
            "updateData: $userId $defaultAvatar $defaultDate $isNameChanged $pageSource"
        )

        // toInt drops leading zeros, so 05-11-1998 ends up as day "5", month "11" and year "1998".
        // The first two-digit group always becomes day and the second becomes month.
        val matchResult =
            regex.find(rawDateStr)
        // In both branches userId is passed positionally to copy's first parameter, and name and
        // oldAvatar are replaced only when they are empty, so values already in the state survive.
        // isCreator is true for any role other than 1.
        val localDateParts = matchResult?.groupValues?.let { groups ->
            Triple(
                groups[1].toInt(),
                groups[2].toInt(),
                groups[3].toInt()
            )
        }

        // Without a match, oldDateString and dateString are cleared and day, month and year keep
        // their old values.
        localDateParts?.let {
            // isEditable is forced true for every profileType (account verification) except 2.
            return state.copy(
                userId,
                name = state.name.ifEmpty { userId },
                oldAvatar = state.oldAvatar.ifEmpty { defaultAvatar },
                avatar = defaultAvatar,
                oldDateString = defaultDate,
                day = localDateParts.first.toString(),
                month = localDateParts.second.toString(),
                year = localDateParts.third.toString(),
                dateString = state.dateString.ifEmpty { defaultDate },
                isEditable = isNameChanged || profileType != 2,
                nameEditMessage = nameEditMessage,
                pageSource = pageSource,
                isCreator = role != 1,
                accountVerified = profileType,
                editNameEndDuration = editNameEndDuration
            )
        } ?: return state.copy(
            userId,
            name = state.name.ifEmpty { userId },
            oldAvatar = state.oldAvatar.ifEmpty { defaultAvatar },
            avatar = defaultAvatar,
            oldDateString = "",
            dateString = "",
            isEditable = isNameChanged || profileType != 2,
            nameEditMessage = nameEditMessage,
            pageSource = pageSource,
            isCreator = role != 1,
            accountVerified = profileType,
            editNameEndDuration = editNameEndDuration
        )
    }
}
