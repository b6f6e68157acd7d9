/*
 * Posts an end-call request for a call id and source through UserCallApi and returns the decoded
 * payload in a Result, turning offline state, a non-OK HTTP status and a non-OK body code into
 * failures.
 */
package com.fendelor.domain.apiService.call

import com.fendelor.data.data.annotations.HttpCodes
import com.fendelor.data.data.base.BaseData
import com.fendelor.data.remote.call.CallEndResponse
import com.fendelor.domain.repository.base.BaseRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoInternetException
import io.ktor.client.call.body
import io.ktor.client.statement.request

/**
 * End a call by sending callId and source.
 */
suspend fun BaseRepository.endCall(
    endCallApi: UserCallApi,
    callId: Long,
    source: String?,
): Result<CallEndResponse?> = runCatching {
    if (networkManager.isInternetAvailable()) {
        val response = endCallApi.httpPostWithoutBody("call-service/v1/user/endCall", "callId" to callId, "source" to source)
        val body = response.body<BaseData<CallEndResponse>>()
        Log.debugLog("BaseRepository", "getNormalResponseKtor: url -> ${response.request.url}")
        Log.debugLog("BaseRepository", "getNormalResponseKtor: headers -> ${response.request.headers}")
        Log.debugLog("BaseRepository", "getNormalResponseKtor: request body -> ${response.request.content}")
        Log.debugLog("BaseRepository", "getNormalResponseKtor: body -> $body")

        // A non-OK HTTP status fails with the code and message from the decoded body, not the HTTP
        // status.
        if (response.status.value != HttpCodes.OK) {
            throw throwExceptionBasedOnResponseCode(body.code, body.message ?: "")
        }

        with(body) {
            // Even under HTTP OK, the body's own code must be OK; its data, possibly null, becomes
            // the result.
            when (code) {
                HttpCodes.OK -> data
                else -> throw throwExceptionBasedOnResponseCode(code, message ?: response.status.description)
            }
        }
    } else {
        // When offline, no request is sent.
        throw NoInternetException()
    }
}.onFailure {
    // Failures are logged, and the failed Result still reaches the caller.
    Log.e("BaseRepository", "getNormalResponseKtor: exception ", it)
}
