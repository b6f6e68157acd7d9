/*
 * Tries a passkey for an intent response and, if that fails, posts the intent again as a fallback
 * and hands the new response on.
 */
package com.prirador.v2.android.sdk.main

import com.prirador.v2.android.sdk.dto.PriradorRequest
import com.prirador.v2.android.sdk.dto.TokenAsIdUIdAndTimerSettings
import com.prirador.v2.android.sdk.usecase.PostIntentUseCaseResponse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext

internal suspend fun runIntentResponse(
    request: PriradorRequest,
    service: PriradorServiceImpl,
    result: PostIntentUseCaseResponse,
    onResult: (String) -> Unit,
    onSettings: (TokenAsIdUIdAndTimerSettings) -> Unit
) {
    // passkeyRequestStr must be non-null; a null value throws here before any callback runs.
    val passKeyResult = service.passKeyUseCase.value.invoke(result.passkeyRequestStr!!)
    if (passKeyResult.isSuccess) {
        val authResult = passKeyResult.getOrThrow()
        // On success the optional second value goes to onResult before the first is delivered, and
        // the fallback never runs.
        authResult.second?.run { onResult.invoke(this) }
        service.invokeResponse(authResult.first)
        return
    }
    // Marks one-tap data as a fallback; the repost then uses its verified contact, otherwise
    // PriradorSDK.uid.
    request.onetapRequestData?.run { isFallback = true }
    val postIntentResult = service.postIntentUseCase.value.run {
        if (request.onetapRequestData == null) invoke(
            request,
            PriradorSDK.uid,
            service.otpLength,
            true
        ) else invoke(
            request,
            request.onetapRequestData!!.verifiedContact.contact,
            service.otpLength,
            true
        )
    }
    // Auto-read setup gets the activity on the main thread.
    withContext(Dispatchers.Main) {
        service.initializeAutoReadSDK(service.activity)
    }
    // A failing child started while handling the response does not cancel its siblings.
    supervisorScope {
        handleIntentResponse(request, service, postIntentResult, onSettings, onResult)
    }
}
