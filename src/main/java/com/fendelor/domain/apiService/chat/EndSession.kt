/*
 * Ends a chat session on the call service by posting sessionId as a named value, and returns the
 * envelope's Boolean data wrapped in a Result. Offline, parse and code failures all become failed
 * Results after being logged.
 */
package com.fendelor.domain.apiService.chat

import com.fendelor.data.data.annotations.HttpCodes
import com.fendelor.data.data.base.BaseData
import com.fendelor.domain.repository.base.BaseRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoInternetException
import io.ktor.client.call.body
import io.ktor.client.statement.request

suspend fun BaseRepository.endSession(chatApi: ChatApi, sessionId: Long): Result<Boolean?> {
    return runCatching {
        if (networkManager.isInternetAvailable().not()) {
            throw NoInternetException()
        }

        val response = chatApi.httpPostWithoutBody("/call-service/v1/chat/end/session", "sessionId" to sessionId)
        // The body is parsed before any status check, so an error body that is not an envelope
        // makes body() throw and skips the request logging below.
        val body: BaseData<Boolean> = response.call.body()

        Log.d(
            "BaseRepository",
            "getNormalResponseKtor: url -> ${response.request.url}"
        )
        Log.d(
            "BaseRepository",
            "getNormalResponseKtor: headers -> ${response.request.headers}"
        )
        Log.d(
            "BaseRepository",
            "getNormalResponseKtor: request body -> ${response.request.content}"
        )
        Log.d("BaseRepository", "getNormalResponseKtor: body -> $body")

        if (response.status.value != HttpCodes.OK)
            throw throwExceptionBasedOnResponseCode(body.code, body.message ?: "")

        if (body.code == HttpCodes.OK) {
            // A null data value is returned as success, so callers get Result.success(null) rather
            // than a failure.
            body.data
        } else
            throw throwExceptionBasedOnResponseCode(
                body.code,
                body.message ?: response.status.description
            )
    }.onFailure {
        Log.d("BaseRepository", "getNormalResponseKtor: exception ${it.message}")
    }
}
