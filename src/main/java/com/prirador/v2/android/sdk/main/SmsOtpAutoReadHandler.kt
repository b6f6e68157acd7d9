/*
 * Handles SMS OTP auto-read results. The first OTP becomes an OTP_AUTO_READ response with status
 * 200, while error results are tracked as events. The service's isOtpAutoRead flag is set on
 * success and checked first, so once it is true, later results are ignored.
 */
package com.prirador.v2.android.sdk.main

import com.prirador.autoread.main.AutoReadSDK
import com.prirador.autoread.model.OTPAutoReadResult
import com.prirador.v2.android.sdk.dto.PriradorResponse
import com.prirador.v2.android.sdk.dto.ResponseTypes
import org.json.JSONObject

internal class SmsOtpAutoReadHandler(private val service: PriradorServiceImpl):
    (OTPAutoReadResult) -> Unit {
    override fun invoke(result: OTPAutoReadResult) {
        if (!service.isOtpAutoRead) {
            if (result.otp != null) {
                service.trackEvent("native_sms_otp_autoread_success")
                PriradorSDK.log("Received OTP from SMS")
                service.isOtpAutoRead = true
                // For an OTP of "4821", the response body is {"otp":"4821"}.
                service.invokeResponse(
                PriradorResponse(
                    responseType = ResponseTypes.OTP_AUTO_READ,
                    response = JSONObject().apply {
                        put("otp", result.otp)
                    },
                    statusCode = 200
                ))
            } else if (result.errorMessage != null) {
                service.trackEventWithParams("native_sms_otp_autoread_unknown_error", sdkData = JSONObject().apply {
                    put("errorMessage", result.errorMessage)
                })
            } else {
                service.trackEventWithParams("native_sms_otp_autoread_unknown_error", sdkData = JSONObject().apply {
                    put("errorMessage", "Failed for unknown reason")
                })
            }
            // Unlike the one-tap and zero-tap handlers, this calls stop() after any result while
            // the flag is false, including errors, and only after the response is sent.
            AutoReadSDK.stop()
        }
    }
}
