/*
 * Asks the call service to disconnect the creator of a call, sending callId as a named value, and
 * turns the BaseData<Boolean> envelope into a Result. The steps run in a fixed order: connectivity
 * check, post, logging, then two code checks.
 */
package com.fendelor.domain.apiService.chat

import com.fendelor.data.data.annotations.HttpCodes
import com.fendelor.data.data.base.BaseData
import com.fendelor.domain.repository.base.BaseRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoInternetException
import io.ktor.client.call.body
import io.ktor.client.statement.request

suspend fun BaseRepository.disconnectCreator(chatApi: ChatApi, callId: Long): Result<Boolean?> {
    return runCatching {
        if (networkManager.isInternetAvailable().not()) {
            throw NoInternetException()
        }

        val response = chatApi.httpPostWithoutBody("/call-service/v1/chat/disconnect/creator", "callId" to callId)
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
            // On a non-OK HTTP status, the envelope's code and message drive the exception, with
            // an empty message when none is given.
            throw throwExceptionBasedOnResponseCode(body.code, body.message ?: "")

        if (body.code == HttpCodes.OK) {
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
