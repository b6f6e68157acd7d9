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

class ProfileTextStateUpdate<S>(
    val text: String,
    val caseIndex: Int,
) : (S, S) -> S {
  /**
   * Each caseIndex expects its own state type, so passing any other type throws
   * ClassCastException. Any caseIndex not listed, including negative ones, falls through to the
   * OtpState branch.
   */
  @Suppress("UNCHECKED_CAST")
  override fun invoke(p0: S, p1: S): S = when (caseIndex) {
    // Feedback is capped at 200 characters; shorter text is kept as is.
    0 -> (p0 as AppRatingBottomSheetState).copy(
  feedBack = text.take(200),
)
    1 -> (p0 as AppRatingBottomSheetState).copy(source = text)
    2 -> (p0 as EditLanguageViewModel.State).copy(source = text)
    3 -> (p0 as EditProfileState).copy(month = text.trim(), monthError = "")
    4 -> (p0 as EditProfileState).copy(month = text, monthError = "Enter a valid month (1-12).")
    5 -> (p0 as EditProfileState).copy(month = text, monthError = "", focussedField = 2)
    6 -> (p0 as EditProfileState).copy(name = text.take(15))
    7 -> (p0 as EditProfileState).copy(day = text, dayError = "")
    8 -> (p0 as EditProfileState).copy(day = text, dayError = "Enter a valid day (1-31).")
    // The day is trimmed before it is capped, so " 123" becomes "12".
    9 -> (p0 as EditProfileState).copy(day = text.trim().take(2), dayError = "", focussedField = 1)
    10 -> (p0 as EditProfileState).copy(year = text.trim(), yearError = "")
    11 -> (p0 as EditProfileState).copy(year = text, yearError = "", focussedField = 2)
    12 -> (p0 as CreatorProfileState).copy(stateMessage = text)
    13 -> (p0 as UserCallHistoryState).copy(pageSource = text)
    14 -> (p0 as UserProfileState).copy(currentSource = text)
    15 -> (p0 as AudioVerificationViewModel.State).copy(scriptText = text)
    16 -> (p0 as DobSelectionState).copy(month = text.trim(), monthError = "")
    17 -> (p0 as DobSelectionState).copy(month = text, monthError = "Enter a valid month (1-12).")
    18 -> (p0 as DobSelectionState).copy(month = text, monthError = "", focussedField = 2)
    19 -> (p0 as DobSelectionState).copy(day = text.trim(), dayError = "")
    20 -> (p0 as DobSelectionState).copy(day = text, dayError = "Enter a valid day (1-31).")
    21 -> (p0 as DobSelectionState).copy(day = text, dayError = "", focussedField = 1)
    22 -> (p0 as DobSelectionState).copy(year = text.trim(), yearError = "")
    23 -> (p0 as DobSelectionState).copy(year = text, yearError = "", focussedField = 2)
    // Commits the full date as text and clears the overall error.
    24 -> (p0 as DobSelectionState).copy(generalError = "", dateString = text)
    25 -> (p0 as LanguageSelectionViewModel.State).copy(defaultPrimarySelectionLaguage = text)
    26 -> (p0 as NickNameState).copy(nickName = text, nickNameError = "")
    // Trimming first keeps leading spaces from using up the 15-character limit, so "  Sam "
    // becomes "Sam".
    27 -> (p0 as NickNameState).copy(nickName = text.trim().take(15))
    // This case stores the OTP but leaves proceedEnabled unchanged. The fallback also sets
    // proceedEnabled, true only for a length of 4 to 6: "12345" is true and "123" is false.
    28 -> (p0 as OtpState).copy(otp = text)
    else -> (p0 as OtpState).copy(otp = text, proceedEnabled = text.length in 4..6)
  } as S
}
