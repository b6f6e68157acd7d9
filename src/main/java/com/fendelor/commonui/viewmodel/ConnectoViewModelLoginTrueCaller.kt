/*
 * Verifies a Truecaller token and payload along with the device id. A non-null result is tracked
 * twice as login_success and then handed to processAndProceed. A failure is tracked once and
 * logged.
 */
package com.fendelor.commonui.viewmodel

import com.fendelor.data.remote.apiBody.VerifyTrueCallerBody
import com.fendelor.data.util.RuntimeConstants
import com.fendelor.utilities.Log

/**
 * Unlike PriraDor login, login_type is fixed to "truecaller", no delivery_channel is sent, and no
 * failure changes state.
 */
suspend fun ConnectoViewModel.loginTrueCaller(trueCallerToken: String, payload: String) {
    Log.debug("ConnectoViewModel", "loginTrueCaller: $trueCallerToken $payload")
    // The body takes the payload first and the token second, which is the reverse of this
    // function's parameter order.
    genericRepo.verifyTrueCaller(VerifyTrueCallerBody(payload, trueCallerToken, RuntimeConstants.deviceId))
        .onSuccess { result ->
            if (result == null) return@onSuccess
            analyticManager.trackEvent(
                2,
                "login_success",
                mapOf(
                    "login_type" to "truecaller",
                    "country_code" to result.countryCode,
                    "currency_code" to result.currencyCode
                )
            )
            analyticManager.trackEvent(
                1,
                "login_success",
                mapOf(
                    "login_type" to "truecaller",
                    "country_code" to result.countryCode,
                    "currency_code" to result.currencyCode
                )
            )
            // The mobile number comes from the current state, not from the verification result.
            processAndProceed(result, state.value.mobileNumber)
            Log.debug("ConnectoViewModel", "loginTrueCaller: success $result")
        }
        .onFailure {
            analyticManager.trackEvent(2, "login_failure", mapOf("login_type" to "truecaller"))
            Log.debug("ConnectoViewModel", "loginTrueCaller: failure $it")
        }
}
