/*
 * Backs the edit-profile screen: it holds the entered name, avatar and date of birth in
 * EditProfileState, decides whether saving is allowed, and submits the edit through
 * ProfileUseCase. validateForm is the central check. It turns the day, month and year fields into
 * a dd-MM-yyyy string and an acceptance flag, then enables or disables saving from that flag and
 * from any name or avatar change. onSubmitData may ask for confirmation first; submitEdit then
 * saves, reports the outcome as side effects and asks to go back. Analytics calls come through the
 * delegated EditProfileEventBridge.
 */
package com.fendelor.home.viewmodel.profile

import android.text.TextUtils
import com.fendelor.analytics.events.profile.EditProfileEventBridge
import com.fendelor.commonui.base.BaseViewModel
import com.fendelor.data.sideEffect.profile.EditProfileSideEffect
import com.fendelor.data.state.profile.EditProfileState
import com.fendelor.domain.useCase.profile.ProfileUseCase
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.InvalidNameException
import com.fendelor.utilities.manager.DataStoreManager
import dagger.hilt.android.lifecycle.HiltViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject

/**
 * Analytics methods such as trackEditProfileAction come from the injected bridge by delegation, so
 * trackAction can call them as its own members.
 */
@HiltViewModel
class EditProfileViewModel @Inject constructor(
    val dataStoreManager: DataStoreManager,
    private val profileUseCase: ProfileUseCase,
    editProfileEventBridge: EditProfileEventBridge,
) : BaseViewModel<EditProfileState, EditProfileSideEffect>(), EditProfileEventBridge by editProfileEventBridge {

    /**
     * Read once when the view model is created, so it stays fixed for the view model's lifetime.
     */
    val currentYear = Calendar.getInstance().get(Calendar.YEAR)

    override fun createInitialState(): EditProfileState {
        return EditProfileState()
    }

    /**
     * True only if day, month and year are each non-blank and all digits after trimming; it does
     * not check that the date exists, which validateForm does.
     */
    fun isDateInputComplete(): Boolean {
        return state.value.day.trim().isNotEmpty() &&
                state.value.month.trim().isNotEmpty() &&
                state.value.year.trim().isNotEmpty() &&
                TextUtils.isDigitsOnly(state.value.day.trim()) &&
                TextUtils.isDigitsOnly(state.value.month.trim()) &&
                TextUtils.isDigitsOnly(state.value.year.trim())
    }


    /**
     * The enabled or disabled state is updated only here, so this needs calling after edits to the
     * name, avatar or date fields; dateVerification pairs an acceptance flag with the formatted
     * date, or null when no date was checked.
     */
    fun validateForm() {
        updateState { onLoadProfileSet() }
        // Partly clearing the date when a date is already stored is an error, while an all-empty
        // date with none stored is just no date change.
        val dateVerification: Pair<Boolean, String?> =
            if (state.value.oldDateString.isNotEmpty() && ((state.value.year.isEmpty()) || (state.value.month.isEmpty()) || (state.value.day.isEmpty()))) {
                updateState { onLoadProfileError() }
                Pair(false, null)
            } else if ((state.value.year.isEmpty()) && (state.value.month.isEmpty()) && (state.value.day.isEmpty())) {
                Pair(false, null)
            } else {
                //convert enter day, month, year to integer
                val enteredDay = state.value.day.toIntOrNull() ?: -1
                val enteredMonth =
                    state.value.month.toIntOrNull() ?: -1
                val enteredYear = state.value.year.toIntOrNull() ?: -1

                //use calendar to validate the date entered
                val cal = Calendar.getInstance()
                cal[Calendar.YEAR] = enteredYear
                cal[Calendar.MONTH] = enteredMonth - 1
                // For example, day 31 with month 2 in a non-leap year rolls forward to the 3rd of
                // March, so the month check below fails.
                cal[Calendar.DAY_OF_MONTH] = enteredDay

                //this is to validate that the enteredYear, enteredMonth, enteredDay exist
                //for example, if the user enters 30/13/2015
                //the calendar will automatically roll over to the next year.
                val dateIsValid = cal[Calendar.YEAR] == enteredYear &&
                        cal[Calendar.MONTH] == enteredMonth - 1 &&
                        cal[Calendar.DAY_OF_MONTH] == enteredDay

                val minDateCal = Calendar.getInstance()
                // Sets the lower bound to 1 January 1900; a birth date before it, or one after
                // now, makes isAgeValid false.
                minDateCal[1900, Calendar.JANUARY] = 1

                val dobUtc = cal

                val currentUtc = Calendar.getInstance()

                // 1. Calculate Age
                var age = currentUtc[Calendar.YEAR] - dobUtc[Calendar.YEAR]
                // If the current year minus the birth year gives 18 but the birth month is later
                // in the year, or the month is the same with a later day, the birthday has not
                // come yet and age drops to 17.
                if (currentUtc[Calendar.MONTH] < dobUtc[Calendar.MONTH] ||
                    (currentUtc[Calendar.MONTH] == dobUtc[Calendar.MONTH] &&
                            currentUtc[Calendar.DAY_OF_MONTH] < dobUtc[Calendar.DAY_OF_MONTH])
                ) {
                    age--
                }

                // 2. Combined Range Check (Min 1900 <= DOB <= Now)
                val isAgeValid = !(dobUtc.before(minDateCal) || dobUtc.after(currentUtc))

                var dateString = ""
                // If formatting throws, dateString stays empty, and the final flag is then false
                // even for a valid adult date.
                try {
                    dateString =
                        SimpleDateFormat("dd-MM-yyyy", Locale.US).format(
                            cal.time
                        )
                } catch (e: Exception) {
                }

                // The three updates exclude each other: one for a missing or out-of-range date,
                // one for a valid date under 18, and one for a valid adult date.
                if (!(dateIsValid && isAgeValid)) {
                    updateState { onLoadValidateDate() }
                }

                if (dateIsValid && isAgeValid && age < 18) {
                    updateState { onBelow18Reported() }
                }

                if (dateIsValid && isAgeValid && age >= 18) {
                    updateState { onLoadProfileReset() }
                }


                Pair(dateIsValid && isAgeValid && age >= 18 && dateString.isNotEmpty(), dateString)
            }

        val isInputValidated = isDateInputComplete()
        val oldDateString = state.value.oldDateString
        val hasMadeNameChanges = state.value.oldName != state.value.name
        val hasMadeAvatarChanges = state.value.oldAvatar != state.value.avatar

        Log.d(
            "EditProfileViewModel",
            "validate: ${dateVerification.first} ${dateVerification.second} $isInputValidated $oldDateString $hasMadeNameChanges $hasMadeAvatarChanges"
        )
        // Saving is enabled for an accepted date that differs from the stored one, or for a name
        // or avatar change, in each case only while nickNameError and generalError are empty;
        // because && binds tighter than ||, the else branch reads as (name changed and no errors)
        // or (avatar changed and no errors).
        val isWithUserEnableFields: Boolean =
            if (dateVerification.first && isInputValidated && dateVerification.second?.isNotEmpty() == true && oldDateString != dateVerification.second && state.value.nickNameError.isEmpty() && state.value.generalError.isEmpty()) {
                true
            } else (state.value.oldName != state.value.name) && state.value.nickNameError.isEmpty() && state.value.generalError.isEmpty() || (state.value.oldAvatar != state.value.avatar) && state.value.generalError.isEmpty() && state.value.nickNameError.isEmpty()

        if (!isWithUserEnableFields) {
            updateState { onLoadProfileDisabled() }
        } else {
            updateState { onLoadProfileEnabled(dateVerification) }
        }
    }

    fun onSubmitData() {
        launchCall {
            // A creator who changed the name and whose accountVerified equals 2 is asked to
            // confirm first; everyone else saves straight away.
            if(state.value.isCreator && (state.value.name.trim() != state.value.oldName) && state.value.accountVerified == 2)
                updateState { onDisplayConfirmationDialog() }
            else
                submitEdit()
        }
    }

    fun onEditConfirmationDismiss() {
        updateState { copy(showConfirmationDialog = false) }
    }

    fun submitEdit(){
        launchCall {
            trackAction(
                action = "save_changes"
            )

            // An empty dateString is sent as null, so no date of birth is submitted when none was
            // set.
            profileUseCase.editProfile(
                name = state.value.name.trim(),
                avatar = state.value.avatar,
                dateOfBirth = state.value.dateString.ifEmpty { null },
                isNameChanged = state.value.name.trim() != state.value.oldName.trim()
            ).onSuccess {
                // The dialog flag picks the toast: the review message when it is set, the plain
                // update message otherwise.
                if (state.value.showConfirmationDialog) {
                    postSideEffect(EditProfileSideEffect.ShowToast(message = "Changes submitted for review"))
                } else {
                    postSideEffect(EditProfileSideEffect.ShowToast(message = "Your profile has been updated"))
                }

                // The state is reset before the back navigation is posted.
                updateState {
                    onResetState()
                }
                postSideEffect(
                    EditProfileSideEffect.BackPress
                )
            }.onFailure { error ->
                if (error is InvalidNameException) {
                    // Only InvalidNameException shows its own message, or an empty toast if that
                    // message is null; any other failure gets a generic text.
                    postSideEffect(
                        EditProfileSideEffect.ShowToast(message = error.message ?: "")
                    )
                } else {
                    postSideEffect(
                        EditProfileSideEffect.ShowToast(message = "Failed to update profile")
                    )
                }
            }
        }
    }

    /**
     * Each change flag compares the trimmed current value with the stored old value, which is not
     * trimmed.
     */
    fun trackAction(action: String) {
        trackEditProfileAction(
            action,
            state.value.pageSource,
            nameChange = state.value.name.trim() != state.value.oldName,
            avatarChange = state.value.avatar.trim() != state.value.oldAvatar,
            dobChange = state.value.dateString.trim() != state.value.oldDateString,
            isNameEditable = state.value.isEditable
        )
    }
}
