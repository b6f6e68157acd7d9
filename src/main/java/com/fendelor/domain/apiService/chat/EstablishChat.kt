/*
 * Asks the call service to establish a chat for a chat call id, turning being offline, HTTP errors
 * and server-reported error codes into a logged failed Result.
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

suspend fun establishChat(
    api: ChatApi,
    repository: BaseRepository,
    chatCallId: Long,
): Result<EmptyDataResponse?> = runCatching {
    if (!repository.networkManager.isInternetAvailable()) {
        throw NoInternetException()
    }

    val response = api.httpPostWithoutBody("/call-service/v1/chat/establish", "ccId" to chatCallId)

    // Parsed before the status check, so an error reply that does not fit BaseData fails with the
    // parse exception instead.
    val body: BaseData<EmptyDataResponse> = response.call.body()
    Log.d("BaseRepository", "getNormalResponseKtor: url -> ${response.request.url}")
    Log.d("BaseRepository", "getNormalResponseKtor: headers -> ${response.request.headers}")
    Log.d("BaseRepository", "getNormalResponseKtor: request body -> ${response.request.content}")
    Log.d("BaseRepository", "getNormalResponseKtor: body -> $body")

    // 1. HTTP‐Status check
    if (response.status.value != HttpCodes.OK) {
        throw repository.throwExceptionBasedOnResponseCode(body.code, body.message ?: "")
    }

    // 2. Body‐Code check
    body.code?.takeIf { it == HttpCodes.OK }
        ?: throw repository.throwExceptionBasedOnResponseCode(
            body.code,
            body.message ?: response.status.description
        )

    // Reached only when both the HTTP status and a non-null body.code equal OK; the returned
    // payload may still be null.
    body.data

}.onFailure {
    // Logs failures only; the Result passes through unchanged.
    Log.e("BaseRepository", "getNormalResponseKtor: exception ", it)
}
