/*
 * Handles zero-tap OTP auto-read results. The first OTP received becomes an OTP_AUTO_READ response
 * with status 200, and error results are tracked as events. The service's isOtpAutoRead flag gates
 * the whole handler, so after one success, further results on that service are skipped.
 */
package com.prirador.v2.android.sdk.main

import com.prirador.autoread.main.AutoReadSDK
import com.prirador.autoread.model.OTPAutoReadResult
import com.prirador.v2.android.sdk.dto.PriradorResponse
import com.prirador.v2.android.sdk.dto.ResponseTypes
import org.json.JSONObject

internal class ZeroTapOtpAutoReadHandler(private val service: PriradorServiceImpl):
    (OTPAutoReadResult) -> Unit {
    override fun invoke(result: OTPAutoReadResult) {
        if (!service.isOtpAutoRead) {
            if (result.otp != null) {
                service.trackEvent("native_whatsapp_otp_autoread_success")
                // The flag is set before stop() and before the response, so any result handled
                // afterwards hits the outer check and is skipped.
                service.isOtpAutoRead = true
                AutoReadSDK.stop()
                service.invokeResponse(
                    PriradorResponse(
                        responseType = ResponseTypes.OTP_AUTO_READ,
                        response = JSONObject().apply {
                            // For an OTP of "4821", the response body is {"otp":"4821"}.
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
