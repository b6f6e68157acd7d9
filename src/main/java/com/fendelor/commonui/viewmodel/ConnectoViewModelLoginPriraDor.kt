/*
 * Sends the PriraDor token and the device id for verification. A non-null result is tracked twice
 * as login_success and then passed, with the mobile number held in state, to processAndProceed.
 * Any failure is tracked as login_failure. Only a RestrictLoginException also shows a toast and
 * resets the login state.
 */
package com.fendelor.commonui.viewmodel

import com.fendelor.data.remote.apiBody.VerifyPriradorBody
import com.fendelor.data.sideEffect.AppSideEffect
import com.fendelor.data.state.LoginStateValue
import com.fendelor.data.util.RuntimeConstants
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.RestrictLoginException

/**
 * Verifies the PriraDor token together with the device id. A null success result is ignored:
 * nothing is tracked and login does not proceed.
 */
suspend fun ConnectoViewModel.loginPriraDor(token: String) {
    Log.debug("ConnectoViewModel", "loginPriraDor:  $token")
    genericRepo.verifyPriraDor(VerifyPriradorBody(token, RuntimeConstants.deviceId))
        .onSuccess { result ->
            if (result == null) return@onSuccess
            // Both success events carry identical properties; only the first argument differs, 2
            // here and 1 in the next call.
            analyticManager.trackEvent(
                2,
                "login_success",
                mapOf(
                    "login_type" to RuntimeConstants.loginType,
                    "delivery_channel" to state.value.deliveryChannel,
                    "country_code" to result.countryCode,
                    "currency_code" to result.currencyCode
                )
            )
            analyticManager.trackEvent(
                1,
                "login_success",
                mapOf(
                    "login_type" to RuntimeConstants.loginType,
                    "delivery_channel" to state.value.deliveryChannel,
                    "country_code" to result.countryCode,
                    "currency_code" to result.currencyCode
                )
            )
            processAndProceed(result, state.value.mobileNumber)
            Log.debug("ConnectoViewModel", "loginPriraDor: success $result")
        }
        .onFailure {
            // Only the first-argument-2 call is made on failure, and it carries just login_type.
            analyticManager.trackEvent(
                2,
                "login_failure",
                mapOf("login_type" to RuntimeConstants.loginType)
            )
            Log.debug("ConnectoViewModel", "loginPriraDor: failure $it")
            // Other failure types leave the state untouched, so the user stays on the current
            // step.
            if (it is RestrictLoginException) {
                // If the message is null, no toast is posted, but the state reset below still
                // runs.
                it.message?.let { msg -> postSideEffect(AppSideEffect.ShowToast(msg)) }
                // Clears the entered number and country code, stops resend loading, and switches
                // the login flow to REGISTER.
                updateState {
                    copy(
                        isResendLoading = false,
                        mobileNumber = "",
                        countryCode = "",
                        stateValue = LoginStateValue.REGISTER
                    )
                }
            }
        }
}
