/*
 * Runs the SNA step for a posted intent, delivers each returned response, then passes the settings
 * on and starts status polling unless a response ends the flow.
 */
package com.prirador.v2.android.sdk.main

import com.prirador.v2.android.sdk.dto.PriradorConstant
import com.prirador.v2.android.sdk.dto.ResponseTypes
import com.prirador.v2.android.sdk.dto.TokenAsIdUIdAndTimerSettings
import com.prirador.v2.android.sdk.usecase.PostIntentUseCaseResponse

internal suspend fun runSnaFlow(
    service: PriradorServiceImpl,
    postIntentResult: PostIntentUseCaseResponse,
    onSettings: (TokenAsIdUIdAndTimerSettings) -> Unit
) {
    // With no timer settings the function returns before SNA runs.
    val snaResult = service.snaUseCase.value.invoke(
        postIntentResult.intent!!,
        postIntentResult.tokenAsIdUIdAndTimerSettings?.timerSettings ?: return,
        service.otpLength
    )
    for (response in snaResult.priradorResponse) {
        service.invokeResponse(response)
        // A ONETAP response ends delivery and skips settings and polling.
        if (response.responseType == ResponseTypes.ONETAP) return
        val priradorErrorCode = response.response?.optString("errorCode")
        // A listed errorCode is terminal: it is tracked and the flow stops.
        if (priradorErrorCode in PriradorConstant.errorCodes) {
            service.trackEvent("native_sna_auth_terminal_response")
            return
        }
    }
    snaResult.tokenAsIdUIdAndTimerSettings?.run(onSettings)
    service.transactionStatusUseCase.invoke(snaResult.tokenAsIdUIdAndTimerSettings?.timerSettings)
}
