/*
 * Fetches one page of messages for a chat, decodes the reply's BaseData envelope and returns its
 * data in a Result; offline state, HTTP or envelope errors and decoding errors become a failure
 * that onFailure logs before the Result is handed back.
 */
package com.fendelor.domain.apiService.chat


import com.fendelor.data.data.annotations.HttpCodes
import com.fendelor.data.data.base.BaseData
import com.fendelor.data.local.chat.ChatMessageRemote
import com.fendelor.domain.repository.base.BaseRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoInternetException

import io.ktor.client.call.body
import io.ktor.client.statement.request

suspend fun BaseRepository.getChatMessages(
    call: ChatApi,
    chatId: String,
    pageSize: Int,
    pageNumber: Long,

    ): Result<ChatMessageRemote?> {
    return runCatching {
        if (!networkManager.isInternetAvailable()) throw NoInternetException()
        // chatId is placed in the path; pageSize and pageNumber are passed as extra arguments,
        // with pageNumber under the key "epoch".
        val response = call.httpPostWithoutBody("/chat-service/get/message/$chatId", "pageSize" to pageSize, "epoch" to pageNumber)
        val body = response.call.body<BaseData<ChatMessageRemote>>()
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

        // If the HTTP status is not OK, the call fails with body.message or an empty message; if
        // the status is OK but the body code differs, it fails with body.message or the status
        // description.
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
