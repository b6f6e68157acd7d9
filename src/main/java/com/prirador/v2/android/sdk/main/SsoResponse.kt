/*
 * Sends an SSO SDK response, serialized to a string, to the verification use case and delivers the
 * resulting response through invokeResponse.
 */
package com.prirador.v2.android.sdk.main

import kotlinx.coroutines.CancellableContinuation
import org.json.JSONObject
import kotlin.coroutines.resume

internal suspend fun PriradorServiceImpl.sendSsoResponse(
    ssoSdkResponse: JSONObject,
    continuation: CancellableContinuation<Unit>?
) {
    val response = verifyCodeUseCase(mapOf("ssoSdkResponse" to ssoSdkResponse.toString())).first
    invokeResponse(response)
    // Resumes only when a continuation was given and is still active, because resuming one that is
    // cancelled or already resumed is not allowed.
    if (continuation?.isActive == true)
        continuation.resume(Unit)
}
