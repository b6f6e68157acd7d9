/*
 * Deletes a chat message by posting to the chat service with chatId in the path, then unwraps the
 * BaseData envelope into a Result. Any thrown error becomes a logged failure, whether the device
 * is offline, the body fails to parse or a code is rejected.
 */
package com.fendelor.domain.apiService.chat

import com.fendelor.data.data.annotations.HttpCodes
import com.fendelor.data.data.base.BaseData
import com.fendelor.data.remote.call.EmptyDataResponse
import com.fendelor.domain.repository.base.BaseRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoInternetException
import io.ktor.client.call.body
import io.ktor.client.statement.request

suspend fun BaseRepository.deleteMessage(chatApi: ChatApi, chatId: String): Result<EmptyDataResponse?> {
    return runCatching {
        if (networkManager.isInternetAvailable().not()) {
            throw NoInternetException()
        }

        val response = chatApi.httpPostWithoutBody("/chat-service/delete/message/$chatId")
        // The envelope is read before the status check, so an error reply that does not parse as
        // BaseData fails here instead.
        val body: BaseData<EmptyDataResponse> = response.call.body()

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

        // Both the HTTP status and the envelope's own code must equal HttpCodes.OK. Data may still
        // be null, which is why the result type is nullable.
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
