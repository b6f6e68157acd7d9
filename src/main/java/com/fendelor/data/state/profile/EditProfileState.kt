/*
 * Immutable snapshot of a profile-editing form: name, avatar and birth date, each kept beside an
 * older value, plus per-field error texts, focus, button and dialog flags. Being a data class, it
 * changes through copy, which yields a new instance.
 */
package com.fendelor.data.state.profile

import com.fendelor.data.data.annotations.ButtonState
import com.fendelor.data.data.annotations.FocussedTextField
import com.fendelor.utilities.annotations.profile.AccountVerified

/**
 * All properties have defaults, so a bare constructor yields empty strings, zero dateInMillis,
 * isEditable true, focussedField -1, nextButtonState 1 and accountVerified Int.MIN_VALUE.
 */
data class EditProfileState(
    val oldName: String = "",
    val name: String = "",
    val oldAvatar: String = "",
    val avatar: String = "",
    val selectedAvatar: String = "",
    val oldDateString: String = "",
    val day: String = "",
    val month: String = "",
    val year: String = "",
    val dayError: String = "",
    val monthError: String = "",
    val yearError: String = "",
    val generalError: String = "",
    val dateInMillis: Long = 0L,
    val nickNameError: String = "",
    val dateString: String = "",
    val isEditable: Boolean = true,
    val nameEditMessage: String = "",
    @FocussedTextField
    val focussedField: Int = -1,
    @ButtonState
    val nextButtonState: Int = 1,
    val isCreator: Boolean = false,
    val showConfirmationDialog: Boolean = false,
    @AccountVerified
    val accountVerified: Int = Int.MIN_VALUE,
    val editNameEndDuration: String = "",
    val pageSource: String = ""
)
