/*
 * Each instance maps a LoginState to a copy with selectedCountry set to country, and caseIndex
 * decides how much else is reset with it.
 */
package com.fendelor.onboarding.viewModel

import com.fendelor.data.local.auth.CountryInfoLocal
import com.fendelor.data.state.LoginState

/** Login state updates that apply the given [country], chosen by [caseIndex]. */
class LoginCountryReducer(@JvmField val country: CountryInfoLocal, @JvmField val caseIndex: Int) :
    (Any) -> Any {
    override fun invoke(state: Any): Any = when (caseIndex) {
        // Changing country clears the national number, the entered flag and the phone error, so no
        // number typed for the previous country is kept.
        0 -> (state as LoginState).copy(
            nashnalNumber = "",
            havePhoneNumberEntered = false,
            phoneNumberError = "",
            selectedCountry = country
        )

        1 -> (state as LoginState).copy(
            selectedCountry = country
        )

        else -> (state as LoginState).copy(
            havePhoneNumberEntered = false,
            selectedCountry = country,
            countryList = listOf(country),
            countryLoadState = 1
        )
    }
}
