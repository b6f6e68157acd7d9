/*
 * Holds the whole login screen state as one immutable value. Every field has a default, so
 * LoginState() is the starting state. Being a data class, each change produces a new instance
 * through copy, and states compare by field values.
 */
package com.fendelor.data.state

import com.fendelor.data.local.auth.CountryInfoLocal
import com.fendelor.data.local.auth.PhoneLimitLocal
import com.fendelor.utilities.annotations.LoadingState

data class LoginState(
    val mobileNumber: String = "",
    val isGetOtpEnabled: Boolean = false,
    val showErrorText: String = "",
    val showloadingScreen: Boolean = false,
    val isInternetAvailable: Boolean = true,
    val initTrueCaller: Boolean = true,
    val showNumberDropDown: Boolean = false,
    val showCountryCode: CountryInfoLocal = CountryInfoLocal(
        "🇮🇳", "+91", "", PhoneLimitLocal(10, 10),
        listOf("✨ First Call @ just ₹1/min ✨","Your avatar is your identity")
    ),
    val countryList: List<CountryInfoLocal> = emptyList(),
    val countryCodeFromGoogleIntent: String = "",
    @LoadingState
    val countryListLoading: Int = 0,
    val countryCode: String = "",
    val errorBanner: Boolean = false,
    val showIncompleteWarning: Boolean = false,
    val showContinuePrompt: Boolean = false,
    val showGentleWarning: Boolean = false,
    val showSecurityAlert: Boolean = false,
    val showInvalidNumberError: Boolean = false,
    val showWrongNumberWarning: Boolean = false,
    val interactionCount: Int = 0,
    val showKeyboard: Boolean = true,
    val countryPickerSearchQuery: String = ""
)
