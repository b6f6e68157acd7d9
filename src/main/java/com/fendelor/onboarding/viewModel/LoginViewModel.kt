package com.fendelor.onboarding.viewModel

import android.text.TextUtils
import com.fendelor.analytics.events.onboarding.OnBoardingEventsBridge
import com.fendelor.analytics.manager.AnalyticManager
import com.fendelor.commonui.base.BaseViewModel
import com.fendelor.data.local.auth.CountryInfoLocal
import com.fendelor.data.local.auth.PhoneLimitLocal
import com.fendelor.data.sideEffect.OnboardingSideEffect
import com.fendelor.data.state.LoginState
import com.fendelor.domain.useCase.GenericUseCase
import com.fendelor.utilities.Log
import com.fendelor.utilities.network.NetworkManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay

/**
 * Login screen ViewModel.
 *
 * fetchGlobalCountryList()
 *   ├─ Success (non-empty) → show the countries, pick the matching or first one
 *   ├─ Success (empty)     → error state
 *   └─ Failure             → fallback to a hardcoded India entry
 *
 * submitMobileNumber()
 *   ├─ Empty / invalid number → error or prompt
 *   ├─ No internet            → error banner
 *   └─ Valid + list loaded    → analytics: login_screen_action:get_otp
 *                             → postSideEffect(SendOTPFromPriraDor)
 *
 * Onboarding analytics events are delegated to [OnBoardingEventsBridge].
 */

@HiltViewModel
class LoginViewModel @Inject constructor(
    private val networkManager: NetworkManager,
    private val onBoardingEvents : OnBoardingEventsBridge,
    private val analyticManager: AnalyticManager,
    private val genericUseCase: GenericUseCase
) : BaseViewModel<LoginState, OnboardingSideEffect>(),OnBoardingEventsBridge by onBoardingEvents {

    // Counts back presses on the login screen (LoginAction reads and bumps it).
    @JvmField var lastUpdatedAt: Long = 0L

    // ── Analytics: login_screen_action ──────────────────────────
    fun trackLoginAction(action: String, countryCode: String) {
        // The code is added only when non-empty; submitMobileNumber passes "", so its get_otp
        // event carries no country_code.
        val props = hashMapOf<String, Any>("action" to action)
        if (countryCode.isNotEmpty()) {
            props["country_code"] = countryCode
        }
        analyticManager.trackEvent(eventName = "login_screen_action", properties = props)
    }

    override fun createInitialState(): LoginState = LoginState()

// ─────────────────────────────────────────────
// USER TYPES MOBILE NUMBER
// ─────────────────────────────────────────────

    fun onMobileNumberChanged(mobileNumber: String) {
        // Runs before validation, so a rejected non-digit keystroke still clears the warnings and
        // counts as an interaction.
        updateState {
            copy(
                errorBanner            = false,
                showIncompleteWarning  = false,
                showContinuePrompt     = false,
                showGentleWarning      = false,
                showSecurityAlert      = false,
                showInvalidNumberError = false,
                interactionCount       = interactionCount + 1
            )
        }

        // Non-digit input keeps the previous number; overlong input is cut to the country's maximum
        val cleanInput = if (TextUtils.isDigitsOnly(mobileNumber)) {
            // Digit-only input longer than the maximum is cut to it; with max 10, "123456789012"
            // becomes "1234567890".
            if (isValidMobileNumber(mobileNumber) ||
                mobileNumber.length > state.value.showCountryCode.phoneLimit.max) {
                mobileNumber.trim().substring(
                    0, if (mobileNumber.length > state.value.showCountryCode.phoneLimit.max)
                        state.value.showCountryCode.phoneLimit.max
                    else mobileNumber.length
                )
            } else {
                mobileNumber.trim()
            }
        } else {
            // isDigitsOnly is true for an empty string, so clearing the field still reaches the
            // branch above and stores "".
            state.value.mobileNumber
        }

        updateState {
            copy(
                mobileNumber           = cleanInput,
                showIncompleteWarning  = cleanInput.isNotEmpty() && !isLengthValid(cleanInput.length),
                isGetOtpEnabled        = cleanInput.isNotEmpty() && isLengthValid(cleanInput.length),
                showKeyboard = false
            )
        }
    }

// ─────────────────────────────────────────────
// TAP CONTINUE / GET OTP
// ─────────────────────────────────────────────

    fun submitMobileNumber() {


        val number = state.value.mobileNumber.trim()


        Log.d("LoginViewModel","${state.value.showCountryCode.phoneLimit.min} ${state.value.showCountryCode.phoneLimit.max} ${isValidMobileNumber(number)} ${number.length<state.value.showCountryCode.phoneLimit.max}")
        if (number.isEmpty()) {
            updateState { copy(showInvalidNumberError = true) }
            return
        }

        // Once the list is loaded, any number shorter than the country's maximum gets the prompt,
        // even if it meets the minimum; with limits 8..10, a 9-digit number stops here.
        if (state.value.countryListLoading == 1 &&
            (!isValidMobileNumber(number) || number.length < state.value.showCountryCode.phoneLimit.max)) {
            updateState { copy(showContinuePrompt = true) }
            return
        }

        if (!networkManager.isInternetAvailable()) {
            updateState { copy(errorBanner = true) }
            return
        }

        if (number.isEmpty()) {
            updateState { copy(showInvalidNumberError = true) }
        } else if (number.length < state.value.showCountryCode.phoneLimit.max) {
            updateState { copy(showIncompleteWarning = true) }
        } else {
            updateState { copy(showWrongNumberWarning = true) }

        }

        // OTP is sent only when the country list loaded (state 1); after an empty list or a
        // failure (state 2), submitting only shows the warnings above.
        if (TextUtils.isDigitsOnly(number) && isValidMobileNumber(number) &&
            state.value.countryListLoading == 1) {
            // Analytics: login_screen_action - get_otp
            trackLoginAction("get_otp", "")

            postSideEffect(
                OnboardingSideEffect.SendOTPFromPriraDor(
                    countryFlag   = state.value.showCountryCode.countryFlag,
                    countryCode   = state.value.showCountryCode.countryCode,
                    mobileNumber  = number
                )
            )
            updateState { copy(showloadingScreen = true) }

            // onLoginGetOtp comes from the delegated OnBoardingEventsBridge and runs after the
            // side effect is posted.
            onLoginGetOtp(number)
        }
    }

// ─────────────────────────────────────────────
// VALIDATION HELPERS
// ─────────────────────────────────────────────

    fun isValidMobileNumber(mobileNumber: String): Boolean {
        val length = mobileNumber.length
        return isLengthValid(length)
    }

    /**
     * Both bounds are inclusive; with PhoneLimitLocal(10,10) only exactly 10 digits pass.
     */
    fun isLengthValid(length: Int): Boolean {
        return length >= state.value.showCountryCode.phoneLimit.min &&
                length <= state.value.showCountryCode.phoneLimit.max
    }

    fun fetchGlobalCountryList() {
        launchCallIO {
            // Show loading state
            updateState { copy(countryListLoading = 0) }

            // Call the UseCase directly
            val result = genericUseCase.getCountryList()

            result.onSuccess { countries ->
                // A null list leaves the state untouched
                if (countries == null) return@onSuccess

                // 1. Check if the list is completely empty
                if (countries.isEmpty()) {
                    updateState { copy(countryListLoading = 2) }
                } else {
                    // 2. Find the country passed in by Google (or use index 0 when none was passed)
                    val matchedCountry = if (state.value.countryCodeFromGoogleIntent.length>0) {
                        // A code not in the list gives null, and the first country is used below
                        // instead.
                        countries.find { it.countryCode == state.value.countryCodeFromGoogleIntent }
                    } else {
                        countries.getOrNull(0)
                    }

                    // 3. Show the loaded countries
                    updateState {
                        copy(
                            countryList = countries,
                            showCountryCode = matchedCountry?: countries[0],
                            countryListLoading = 1
                        )
                    }

                    // The state update above runs before the auto-submit, so submitMobileNumber
                    // sees countryListLoading == 1 and the chosen country's limits.
                    delay(300)

                    // If a mobile number is already present and not yet being sent (a tap in
                    // these 300 ms sent it), submit it automatically
                    if (state.value.mobileNumber.isNotEmpty() && !state.value.showloadingScreen) {
                        submitMobileNumber()
                    }

                }
            }

            // Also sets state 2, so the fallback entry gives limits for validation but never
            // enables sending.
            result.onFailure {
                // 4. Failed? Fallback to a hardcoded India entry so the UI isn't broken
                val fallbackIndia = CountryInfoLocal(
                    "🇮🇳", "+91", "",
                    PhoneLimitLocal(10,10),
                    listOf("✨ First Call @ just ₹1/min ✨","Your avatar is your identity")
                )

                updateState {
                    copy(
                        showCountryCode = fallbackIndia,
                        countryListLoading = 2,
                    )
                }
            }
        }
    }

// ─────────────────────────────────────────────
// COUNTRY PICKER
// ─────────────────────────────────────────────

    fun toggleCountryPicker(show: Boolean) {
        // With fewer than two countries the picker cannot be opened or closed through this call.
        if (state.value.countryList.size < 2 ) return

        updateState {
            copy(
                showNumberDropDown = show,
                countryPickerSearchQuery = if (!show) "" else countryPickerSearchQuery
            )
        }
    }

    // A country picked from the list: reported, the shown error cleared, the number typed for the
    // previous country dropped, and the picker closed.
    fun onCountryChanged(country: CountryInfoLocal) {
        trackLoginAction(action = "set_country_code", countryCode = country.countryCode)
        postSideEffect(OnboardingSideEffect.ClearErrorMessage)
        updateState { copy(mobileNumber = "", isGetOtpEnabled = false, showErrorText = "", showCountryCode = country) }
        toggleCountryPicker(false)
    }

}
