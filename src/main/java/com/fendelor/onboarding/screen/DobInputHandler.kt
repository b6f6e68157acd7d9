/*
 * Handles input from the date-of-birth screen, with the branch fixed at construction picking the
 * job: 0 validates the day field, 1 the month field, and any other value submits the stored date.
 * Field edits go through the view model's updateState copy, and a valid two-character entry also
 * moves focus to the next field.
 */
package com.fendelor.onboarding.screen

import android.text.TextUtils
import com.fendelor.data.data.annotations.FocussedTextField
import com.fendelor.data.sideEffect.OnboardingSideEffect
import com.fendelor.onboarding.viewModel.DobSelectionViewModel

internal class DobInputHandler(private val viewModel: DobSelectionViewModel, private val branch: Int) : (Any?) -> Unit {
    override fun invoke(rawInput: Any?) {
        when (branch) {
            0 -> {
                val input = rawInput as String
                // The input must be a String; it is trimmed and cut to two characters, so " 123 "
                // becomes "12".
                val sanitizedDay = input.trim().take(2)
                when {
                    sanitizedDay.isEmpty() -> viewModel.updateState { copy(day = "") }
                    // A single digit is kept and the error is cleared without moving focus; "0"
                    // passes here, while "00" later fails the range check.
                    TextUtils.isDigitsOnly(sanitizedDay) && input.trim().length == 1 -> viewModel.updateState { copy(day = input.trim(), dayError = "") }
                    // Two characters within range move focus to the month, while "7a" or "32"
                    // falls through to the error case.
                    sanitizedDay.toIntOrNull() in 1..31 -> viewModel.updateState { copy(day = sanitizedDay, dayError = "", focussedField = FocussedTextField.FIELD_MONTH) }
                    else -> viewModel.updateState { copy(day = sanitizedDay, dayError = "Enter a valid day (1-31).") }
                }
            }
            1 -> {
                val input = rawInput as String
                val sanitizedMonth = input.trim().take(2)
                when {
                    sanitizedMonth.isEmpty() -> viewModel.updateState { copy(month = "") }
                    TextUtils.isDigitsOnly(sanitizedMonth) && input.trim().length == 1 -> viewModel.updateState { copy(month = input.trim(), monthError = "") }
                    // The same rules as the day apply here with range 1 to 12, so "13" sets the
                    // error and "09" moves focus to the year.
                    sanitizedMonth.toIntOrNull() in 1..12 -> viewModel.updateState { copy(month = sanitizedMonth, monthError = "", focussedField = FocussedTextField.FIELD_YEAR) }
                    else -> viewModel.updateState { copy(month = sanitizedMonth, monthError = "Enter a valid month (1-12).") }
                }
            }
            else -> {
                (rawInput as Int).javaClass
                // Reads the stored date string, posts navigation with it, then reports the proceed
                // action with the same value.
                val selectedDobDate = viewModel.state.value.dateString
                viewModel.postSideEffect2(OnboardingSideEffect.NavigateToAvatarSelection(selectedDobDate))
                viewModel.onDobScreenAction(action = "proceed", dob = selectedDobDate)
            }
        }
    }
}
