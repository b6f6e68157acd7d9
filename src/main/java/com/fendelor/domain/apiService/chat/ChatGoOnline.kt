/*
 * Starts a chat session and returns its decoded data in a Result; offline state, HTTP or envelope
 * errors and decoding errors come back as a logged failure rather than a thrown exception.
 */
package com.fendelor.domain.apiService.chat


import com.fendelor.data.data.annotations.HttpCodes
import com.fendelor.data.data.base.BaseData
import com.fendelor.data.local.chat.ChatGoOnlineRemote
import com.fendelor.domain.repository.base.BaseRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoInternetException

import io.ktor.client.call.body
import io.ktor.client.statement.request

suspend fun BaseRepository.startChatSession(call: ChatApi): Result<ChatGoOnlineRemote?> {
    return runCatching {
        // Checked before any request, so offline calls fail fast and the NoInternetException
        // becomes the Result failure.
        if (!networkManager.isInternetAvailable()) throw NoInternetException()

        val response = call.httpPostWithoutBody("call-service/v1/chat/start/session")
        // Decoded before the status check, so a non-OK reply must still parse as BaseData or that
        // parse error becomes the failure.
        val body = response.call.body<BaseData<ChatGoOnlineRemote>>()
        Log.d(
            "BaseRepository", "getNormalResponseKtor: url -> ${
                response.request.url
            }"
        )
        Log.d(
            "BaseRepository", "getNormalResponseKtor: headers -> ${
                response.request.headers
            }"
        )
        Log.d(
            "BaseRepository", "getNormalResponseKtor: request body -> ${
                response.request.content.toString()
            }"
        )
        Log.d(
            "BaseRepository", "getNormalResponseKtor: body -> " +
                    body.toString()
        )

        // Both the HTTP status and the envelope code must equal HttpCodes.OK, and a success may
        // still hold null data.
        if (response.status.value == HttpCodes.OK) {
            if (body.code == HttpCodes.OK) {
                body.data
            } else throw throwExceptionBasedOnResponseCode(
                body.code, body.message ?: response.status.description
            )
        } else throw throwExceptionBasedOnResponseCode(body.code, body.message ?: "")

    }.onFailure {
        Log.e("BaseRepository", "getNormalResponseKtor: exception ", it)
    }
}
