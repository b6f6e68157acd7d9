/*
 * Posts an online-status refresh for a session id to the call service, following the same order as
 * establishChat: connectivity check, request, HTTP status check, body code check, then failure
 * logging, all inside one Result.
 */
package com.fendelor.domain.apiService.chat

import com.fendelor.data.data.annotations.HttpCodes
import io.ktor.client.statement.request
import com.fendelor.data.data.base.BaseData
import com.fendelor.data.remote.call.EmptyDataResponse
import com.fendelor.domain.repository.base.BaseRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoInternetException
import io.ktor.client.call.body
import kotlin.Result

suspend fun refreshOnlineStatus(
    api: ChatApi,
    repository: BaseRepository,
    sessionId: Long,
): Result<EmptyDataResponse?> = runCatching {
    // When offline, fails fast with NoInternetException before any request is made.
    if (!repository.networkManager.isInternetAvailable()) {
        throw NoInternetException()
    }

    val response = api.httpPostWithoutBody("/call-service/v1/chat/online/refresh", "sId" to sessionId)

    val body: BaseData<EmptyDataResponse> = response.call.body()
    Log.d("BaseRepository", "getNormalResponseKtor: url -> ${response.request.url}")
    Log.d("BaseRepository", "getNormalResponseKtor: headers -> ${response.request.headers}")
    Log.d("BaseRepository", "getNormalResponseKtor: request body -> ${response.request.content}")
    Log.d("BaseRepository", "getNormalResponseKtor: body -> $body")

    // 1. HTTP‐Status check
    if (response.status.value != HttpCodes.OK) {
        // For a non-OK HTTP status, the exception built from the body's code and message is
        // thrown, and a null message becomes an empty string.
        throw repository.throwExceptionBasedOnResponseCode(body.code, body.message ?: "")
    }

    // 2. Body‐Code check
    body.code?.takeIf { it == HttpCodes.OK }
        ?: throw repository.throwExceptionBasedOnResponseCode(
            body.code,
            body.message ?: response.status.description
        )

    // A null body.code fails the check above even when the HTTP status is OK.
    body.data

}.onFailure {
    Log.e("BaseRepository", "getNormalResponseKtor: exception ", it)
}
