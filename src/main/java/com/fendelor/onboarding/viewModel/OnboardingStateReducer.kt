/*
 * Each instance maps one onboarding screen state to an updated copy, and caseIndex picks both the
 * expected type and the change. Indices 0 to 5 take DobSelectionState, 6 to 9
 * LanguageSelectionViewModel.State and 10 to 22 LoginState, and every other index takes
 * NickNameState. Most branches set or clear a single error message, and a state of the wrong type
 * for the index throws ClassCastException.
 */
package com.fendelor.onboarding.viewModel

import com.fendelor.data.state.DobSelectionState
import com.fendelor.data.state.LoginState
import com.fendelor.data.state.NickNameState

/** State update functions for the onboarding screens, chosen by [caseIndex]. */
class OnboardingStateReducer(@JvmField val caseIndex: Int) : (Any) -> Any {
    override fun invoke(state: Any): Any {
        when (caseIndex) {
            // The typed date text is cleared here; cases 0, 2, 3, 4 and 5 all set inputState to 1,
            // while case 1 only clears the age error.
            0 -> return (state as DobSelectionState).copy(dobText = "", inputState = 1)
            1 -> return (state as DobSelectionState).copy(ageError = "")
            2 -> return (state as DobSelectionState).copy(inputState = 1)
            3 -> return (state as DobSelectionState).copy(ageError = "Invalid date entered.", inputState = 1)
            4 -> return (state as DobSelectionState).copy(ageError = "You must be at least 18 years old.", inputState = 1)
            5 -> return (state as DobSelectionState).copy(formattedDob = "", inputState = 1)
            6 -> return (state as LanguageSelectionViewModel.State).copy(screenState = 1, showError = false)
            // Cases 7 to 9 write fixed negative values into selectedLanguageId and selectedAll,
            // not ids chosen by the user.
            7 -> return (state as LanguageSelectionViewModel.State).copy(selectedLanguageId = -1L)
            8 -> return (state as LanguageSelectionViewModel.State).copy(selectedAll = -2)
            9 -> return (state as LanguageSelectionViewModel.State).copy(selectedAll = -1)
            // Cases 10 and 18 set the same message, as do 17 and 20, while 11 and 13 clear the
            // error.
            10 -> return (state as LoginState).copy(phoneNumberError = "Please enter valid mobile number.")
            11 -> return (state as LoginState).copy(phoneNumberError = "")
            // Case 12 starts loading and case 16 stops it, with no other field touched.
            12 -> return (state as LoginState).copy(isLoading = true)
            13 -> return (state as LoginState).copy(phoneNumberError = "")
            14 -> return (state as LoginState).copy(phoneNumberError = "Country not supported")
            15 -> return (state as LoginState).copy(isOtpSent = false)
            16 -> return (state as LoginState).copy(isLoading = false)
            17 -> return (state as LoginState).copy(phoneNumberError = "Phone number cannot be empty.")
            18 -> return (state as LoginState).copy(phoneNumberError = "Please enter valid mobile number.")
            19 -> return (state as LoginState).copy(phoneNumberError = "Please check your internet connection.")
            20 -> return (state as LoginState).copy(phoneNumberError = "Phone number cannot be empty.")
            // countryLoadState is 0 here, -2 on failure in case 22, and 1 in the last branch of
            // LoginCountryReducer, which also sets a one-entry country list.
            21 -> return (state as LoginState).copy(countryLoadState = 0)
            22 -> return (state as LoginState).copy(
                phoneNumberError = "Unable to fecth countries, please try again",
                countryLoadState = -2
            )
            // Cases 23 to 25 and 27 to the last branch repeat the same three nickname messages in
            // the same order, and case 26 clears the error between the two runs.
            23 -> return (state as NickNameState).copy(nicknameErrorText = "Nickname cannot be empty.")
            24 -> return (state as NickNameState).copy(nicknameErrorText = "Minimum 3 characters needed.")
            25 -> return (state as NickNameState).copy(nicknameErrorText = "Minimum 2 alphaNumeric characters needed.")
            26 -> return (state as NickNameState).copy(nicknameErrorText = "")
            27 -> return (state as NickNameState).copy(nicknameErrorText = "Nickname cannot be empty.")
            28 -> return (state as NickNameState).copy(nicknameErrorText = "Minimum 3 characters needed.")
            else -> return (state as NickNameState).copy(
                nicknameErrorText = "Minimum 2 alphaNumeric characters needed."
            )
        }
    }
}
