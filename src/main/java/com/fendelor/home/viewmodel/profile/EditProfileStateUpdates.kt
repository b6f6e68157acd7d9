package com.fendelor.home.viewmodel.profile

import com.fendelor.data.data.annotations.ButtonState
import com.fendelor.data.state.profile.EditProfileState

// The steps of EditProfileViewModel.validateForm and submitEdit, as state updates.

/** Validation starts: the previous date error is cleared. */
internal fun EditProfileState.onLoadProfileSet(): EditProfileState = copy(generalError = "")

/** A saved date may not be removed part way: all three fields are needed. */
internal fun EditProfileState.onLoadProfileError(): EditProfileState =
    copy(generalError = "Please enter a valid date of birth")

/** The date does not exist or lies before 1900 or after today. */
internal fun EditProfileState.onLoadValidateDate(): EditProfileState =
    copy(generalError = "Please enter a valid date of birth")

internal fun EditProfileState.onBelow18Reported(): EditProfileState =
    copy(generalError = "You must be at least 18 years old")

/** A valid date of an adult: no error. */
internal fun EditProfileState.onLoadProfileReset(): EditProfileState = copy(generalError = "")

internal fun EditProfileState.onLoadProfileDisabled(): EditProfileState =
    copy(nextButtonState = ButtonState.DISABLED)

/** The save button is enabled; a verified date becomes the one sent. */
internal fun EditProfileState.onLoadProfileEnabled(dateVerification: Pair<Boolean, String?>): EditProfileState =
    copy(
        nextButtonState = ButtonState.ENABLED,
        dateString = if (dateVerification.first) dateVerification.second.orEmpty() else dateString
    )

internal fun EditProfileState.onDisplayConfirmationDialog(): EditProfileState =
    copy(showConfirmationDialog = true)

/** After a save the edited values become the saved ones. */
internal fun EditProfileState.onResetState(): EditProfileState = copy(
    oldName = name.trim(),
    oldAvatar = avatar,
    oldDateString = dateString,
    showConfirmationDialog = false,
    nextButtonState = ButtonState.DISABLED
)
