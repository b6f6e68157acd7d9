/*
 * Verifies an SSO SDK response the same way as sendSsoResponse, but also hands the returned token
 * to an optional success callback before resuming the optional continuation.
 */
package com.prirador.v2.android.sdk.main

import kotlinx.coroutines.CancellableContinuation
import org.json.JSONObject
import kotlin.coroutines.resume

internal suspend fun PriradorServiceImpl.sendSsoResponseWithCallback(
    ssoSdkResponse: JSONObject,
    success: ((String) -> Unit)?,
    continuation: CancellableContinuation<Unit>?
) {
    val (response, token) = verifyCodeUseCase(mapOf("ssoSdkResponse" to ssoSdkResponse.toString()))
    invokeResponse(response)
    // The success callback runs only when both the token and the callback are non-null.
    token?.let { success?.invoke(it) }
    if (continuation?.isActive == true)
        continuation.resume(Unit)
}
