/*
 * Handles one-tap OTP auto-read results by turning the first OTP received into an OTP_AUTO_READ
 * response through the service, and by tracking error results as events. The service's
 * isOtpAutoRead flag is checked before any branch and set on success, so later results on the same
 * service do nothing.
 */
package com.prirador.v2.android.sdk.main

import com.prirador.autoread.main.AutoReadSDK
import com.prirador.autoread.model.OTPAutoReadResult
import com.prirador.v2.android.sdk.dto.PriradorResponse
import com.prirador.v2.android.sdk.dto.ResponseTypes
import org.json.JSONObject

internal class OneTapOtpAutoReadHandler(private val service: PriradorServiceImpl):
    (OTPAutoReadResult) -> Unit {
    override fun invoke(result: OTPAutoReadResult) {
        if (!service.isOtpAutoRead) {
            // An OTP takes priority over an error message, so a result carrying both goes down
            // this branch.
            if (result.otp != null) {
                service.trackEvent("native_whatsapp_otp_autoread_success")
                service.isOtpAutoRead = true
                AutoReadSDK.stop()
                service.invokeResponse(
                    PriradorResponse(
                        responseType = ResponseTypes.OTP_AUTO_READ,
                        response = JSONObject().apply {
                            put("otp", result.otp)
                        },
                        statusCode = 200
                    )
                )
            } else if (result.errorMessage != null) {
                service.trackEventWithParams("native_whatsapp_otp_autoread_error", sdkData = JSONObject().apply {
                    put("errorMessage", result.errorMessage)
                })
            } else {
                service.trackEventWithParams("native_whatsapp_otp_autoread_error", sdkData = JSONObject().apply {
                    put("errorMessage", "Failed for unknown reason")
                })
            }
        }
    }
}
