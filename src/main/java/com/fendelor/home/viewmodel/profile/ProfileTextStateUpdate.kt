/*
 * Returns a copy of a screen state that carries a given text in one field, sometimes trimmed or
 * cut short, sometimes with an error message or a new focussed field. A function object built with
 * the text and a case index; when called, it casts the old state to the type the index selects.
 * The index groups are: 0–1 AppRatingBottomSheetState, 3–11 EditProfileState, 16–24
 * DobSelectionState, 26–27 NickNameState, 28 and every other index OtpState, with single cases for
 * other states. A state of the wrong type makes the cast throw, and the result goes back to S
 * unchecked.
 */
package com.fendelor.home.viewmodel.profile

import com.fendelor.data.data.annotations.FocussedTextField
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

class ProfileTextStateUpdate<S>(
    val text: String,
    val caseIndex: Int,
) : (S, S) -> S {
  /**
   * Apart from the OTP length test, no case checks the text itself. Whether an error shows depends
   * on the index the caller passes: for the same text, case 4 sets the month error and case 3
   * clears it.
   */
  @Suppress("UNCHECKED_CAST")
  override fun invoke(oldState: S, stateArg: S): S = when (caseIndex) {
    // take(200) keeps at most the first 200 characters, so a 250-character text loses its last 50
    // and shorter text is kept whole.
    0 -> (oldState as AppRatingBottomSheetState).copy(
  feedBack = text.take(200),
)
    1 -> (oldState as AppRatingBottomSheetState).copy(source = text)
    2 -> (oldState as EditLanguageViewModel.State).copy(source = text)
    // Trims surrounding spaces, so " 7 " is stored as "7"; cases 4 and 5 store the text as given.
    3 -> (oldState as EditProfileState).copy(month = text.trim(), monthError = "")
    // The invalid text stays in the field next to the error.
    4 -> (oldState as EditProfileState).copy(month = text, monthError = "Enter a valid month (1-12).")
    // After the month is accepted, focus moves to the year field.
    5 -> (oldState as EditProfileState).copy(month = text, monthError = "", focussedField = FocussedTextField.FIELD_YEAR)
    // Cuts to 15 characters without trimming, unlike the nickname in case 27.
    6 -> (oldState as EditProfileState).copy(name = text.take(15))
    7 -> (oldState as EditProfileState).copy(day = text, dayError = "")
    8 -> (oldState as EditProfileState).copy(day = text, dayError = "Enter a valid day (1-31).")
    // Trim runs before take, so " 123" becomes "123" and then "12".
    9 -> (oldState as EditProfileState).copy(day = text.trim().take(2), dayError = "", focussedField = FocussedTextField.FIELD_MONTH)
    10 -> (oldState as EditProfileState).copy(year = text.trim(), yearError = "")
    // Case 11 stores the year untrimmed and sets the focus to FIELD_YEAR as well.
    11 -> (oldState as EditProfileState).copy(year = text, yearError = "", focussedField = FocussedTextField.FIELD_YEAR)
    // Cases 17 and 18 of ProfileResetStateUpdate blank this message again.
    12 -> (oldState as CreatorProfileState).copy(stateMessage = text)
    13 -> (oldState as UserCallHistoryState).copy(pageSource = text)
    14 -> (oldState as UserProfileState).copy(currentSource = text)
    15 -> (oldState as AudioVerificationViewModel.State).copy(scriptText = text)
    // Cases 16 to 23 follow cases 3 to 11 for DobSelectionState, except that case 19 trims the day
    // but does not cut it to 2 characters as case 9 does.
    16 -> (oldState as DobSelectionState).copy(month = text.trim(), monthError = "")
    17 -> (oldState as DobSelectionState).copy(month = text, monthError = "Enter a valid month (1-12).")
    18 -> (oldState as DobSelectionState).copy(month = text, monthError = "", focussedField = FocussedTextField.FIELD_YEAR)
    19 -> (oldState as DobSelectionState).copy(day = text.trim(), dayError = "")
    20 -> (oldState as DobSelectionState).copy(day = text, dayError = "Enter a valid day (1-31).")
    21 -> (oldState as DobSelectionState).copy(day = text, dayError = "", focussedField = FocussedTextField.FIELD_MONTH)
    22 -> (oldState as DobSelectionState).copy(year = text.trim(), yearError = "")
    // Like case 11, this stores the raw text and sets the focus to FIELD_YEAR.
    23 -> (oldState as DobSelectionState).copy(year = text, yearError = "", focussedField = FocussedTextField.FIELD_YEAR)
    // Commits the full date as text and clears the overall error.
    24 -> (oldState as DobSelectionState).copy(generalError = "", dateString = text)
    25 -> (oldState as LanguageSelectionViewModel.State).copy(defaultPrimarySelectionLaguage = text)
    // Case 26 stores the raw text and clears the error, while case 27 trims it, cuts it to 15
    // characters and leaves nickNameError unchanged.
    26 -> (oldState as NickNameState).copy(nickName = text, nickNameError = "")
    27 -> (oldState as NickNameState).copy(nickName = text.trim().take(15))
    // This case stores the OTP but leaves proceedEnabled unchanged. The fallback also sets
    // proceedEnabled, true only for a length of 4 to 6: "12345" is true and "123" is false.
    28 -> (oldState as OtpState).copy(otp = text)
    else -> (oldState as OtpState).copy(otp = text, proceedEnabled = text.length in 4..6)
  } as S
}
