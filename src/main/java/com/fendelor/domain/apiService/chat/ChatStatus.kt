/*
 * Asks the chat service for the status of one call and returns the decoded ChatStatusResponse in a
 * Result; each call's request, headers and body are debug-logged, and any thrown error becomes a
 * logged failure.
 */
package com.fendelor.domain.apiService.chat


import com.fendelor.data.data.annotations.HttpCodes
import com.fendelor.data.data.base.BaseData
import com.fendelor.data.remote.chat.ChatStatusResponse
import com.fendelor.domain.repository.base.BaseRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoInternetException

import io.ktor.client.call.body
import io.ktor.client.statement.request

suspend fun BaseRepository.getChatStatus(call: ChatApi, callId: Long): Result<ChatStatusResponse?> {
    return runCatching {
        if (!networkManager.isInternetAvailable()) throw NoInternetException()

        // callId is passed as the only extra argument to httpGet.
        val response = call.httpGet("/call-service/v1/chat/status", "callId" to callId)
        val body = response.call.body<BaseData<ChatStatusResponse>>()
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
        // Logged before the status check, so failed replies are logged too.
        Log.d(
            "BaseRepository", "getNormalResponseKtor: body -> " +
                    body.toString()
        )

        // For example, HTTP OK with a body code other than HttpCodes.OK throws with body.message,
        // falling back to the status description; null data with both codes OK is a success
        // holding null.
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
