package com.fendelor.home.viewmodel.profile

import com.fendelor.data.state.AppRatingBottomSheetState
import com.fendelor.data.state.DobSelectionState
import com.fendelor.data.state.NickNameState
import com.fendelor.data.state.OtpState
import com.fendelor.data.state.profile.CreatorProfileState
import com.fendelor.data.state.profile.EditProfileState
import com.fendelor.data.state.profile.UserCallHistoryState
import com.fendelor.data.state.profile.UserProfileState
import com.fendelor.onboarding.viewModel.AudioVerificationViewModel
import com.fendelor.onboarding.viewModel.LanguageSelectionViewModel

// Applies a text-driven update to a screen state; caseIndex picks which state and fields change.

class ProfileTextStateUpdate(
    val text: String,
    val caseIndex: Int,
) : Function1<Any?, Any?> {
  /**
   * Each caseIndex expects its own state type, so passing any other type throws
   * ClassCastException. Any caseIndex not listed, including negative ones, falls through to the
   * OtpState branch.
   */
  @Suppress("UNCHECKED_CAST")
  override fun invoke(p0: Any?): Any? = when (caseIndex) {
    // Feedback is capped at 200 characters; shorter text is kept as is.
    0 -> (p0 as AppRatingBottomSheetState).copy(
  feedbackText = text.take(200),
)
    1 -> (p0 as AppRatingBottomSheetState).copy(selectedLanguage = text)
    2 -> (p0 as EditLanguageViewModel.State).copy(errorMessage = text)
    3 -> (p0 as EditProfileState).copy(dobMonth = text.trim(), dobMonthError = "", dobEditingState = 1)
    4 -> (p0 as EditProfileState).copy(dobMonth = text, dobMonthError = "Enter a valid month (1-12).", dobEditingState = 1)
    5 -> (p0 as EditProfileState).copy(dobMonth = text, dobMonthError = "", dobFocusedField = 2)
    6 -> (p0 as EditProfileState).copy(nickname = text.take(15))
    7 -> (p0 as EditProfileState).copy(dobDay = text, dobDayError = "", dobEditingState = 1)
    8 -> (p0 as EditProfileState).copy(dobDay = text, dobDayError = "Enter a valid day (1-31).", dobEditingState = 1)
    // The day is trimmed before it is capped, so " 123" becomes "12".
    9 -> (p0 as EditProfileState).copy(dobDay = text.trim().take(2), dobDayError = "", dobFocusedField = 1)
    10 -> (p0 as EditProfileState).copy(dobYear = text.trim(), dobYearError = "", dobEditingState = 1)
    11 -> (p0 as EditProfileState).copy(dobYear = text, dobYearError = "", dobFocusedField = 2)
    12 -> (p0 as CreatorProfileState).copy(freeCallDailyEmptyMessage = text)
    13 -> (p0 as UserCallHistoryState).copy(error = text)
    14 -> (p0 as UserProfileState).copy(broadcastMessage = text)
    15 -> (p0 as AudioVerificationViewModel.State).copy(step = 1, passage = text)
    16 -> (p0 as DobSelectionState).copy(month = text.trim(), monthErrorMessage = "", editingState = 1)
    17 -> (p0 as DobSelectionState).copy(month = text, monthErrorMessage = "Enter a valid month (1-12).", editingState = 1)
    18 -> (p0 as DobSelectionState).copy(month = text, monthErrorMessage = "", focusedField = 2)
    19 -> (p0 as DobSelectionState).copy(day = text.trim(), dayErrorMessage = "", editingState = 1)
    20 -> (p0 as DobSelectionState).copy(day = text, dayErrorMessage = "Enter a valid day (1-31).", editingState = 1)
    21 -> (p0 as DobSelectionState).copy(day = text, dayErrorMessage = "", focusedField = 1)
    22 -> (p0 as DobSelectionState).copy(year = text.trim(), yearErrorMessage = "", editingState = 1)
    23 -> (p0 as DobSelectionState).copy(year = text, yearErrorMessage = "", focusedField = 2)
    // Commits the full date as text, clears the overall error and sets editingState back to 0.
    24 -> (p0 as DobSelectionState).copy(errorMessage = "", dob = text, editingState = 0)
    25 -> (p0 as LanguageSelectionViewModel.State).copy(subtitle = text)
    26 -> (p0 as NickNameState).copy(nickName = text, userNameErrorMessage = "")
    // Trimming first keeps leading spaces from using up the 15-character limit, so "  Sam "
    // becomes "Sam".
    27 -> (p0 as NickNameState).copy(nickName = text.trim().take(15))
    // This case stores the OTP but leaves isOtpComplete unchanged. The fallback also sets
    // isOtpComplete, true only for a length of 4 to 6: "12345" is true and "123" is false.
    28 -> (p0 as OtpState).copy(otpValue = text)
    else -> (p0 as OtpState).copy(otpValue = text, isOtpComplete = text.length in 4..6)
  }
}
