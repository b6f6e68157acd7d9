/*
 * Tells the call service to end a chat call by POSTing chatId and callId as parameters with no
 * body. It then parses the reply and checks it in the same way as the audio upload. Any error,
 * including having no connection, is returned as Result.failure.
 */
package com.fendelor.domain.apiService.chat

import com.fendelor.data.data.annotations.HttpCodes
import com.fendelor.data.data.base.BaseData
import com.fendelor.data.remote.chat.UserEndChatRemoteData
import com.fendelor.domain.repository.base.BaseRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoInternetException
import io.ktor.client.call.body
import io.ktor.client.statement.request

suspend fun BaseRepository.disconnectChat(
    api: ChatApi, chatId: String, callId: Long
): Result<UserEndChatRemoteData?> {
    return try {
        // This check comes first, so no request is sent while offline.
        if (!networkManager.isInternetAvailable()) throw NoInternetException()
        // Typing the pairs as Pair<String, Any> lets the String chatId and the Long callId share
        // one array, which is then spread into the vararg parameters.
        val parameters = arrayOf<Pair<String, Any>>("chatId" to chatId, "callId" to callId)
        val response = api.httpPostWithoutBody("/call-service/v1/chat/disconnect", *parameters)
        val data: BaseData<UserEndChatRemoteData> = response.body()
        Log.d("BaseRepository", "getNormalResponseKtor: url -> " + response.request.url)
        Log.d("BaseRepository", "getNormalResponseKtor: headers -> " + response.request.headers)
        Log.d("BaseRepository", "getNormalResponseKtor: request body -> " + response.request.content)
        Log.d("BaseRepository", "getNormalResponseKtor: body -> $data")
        // Both the HTTP status and the code in the body must be 200
        if (response.status.value != HttpCodes.OK) {
            throw throwExceptionBasedOnResponseCode(data.code, data.message ?: "")
        }
        if (data.code != HttpCodes.OK) {
            throw throwExceptionBasedOnResponseCode(data.code, data.message ?: response.status.description)
        }
        // Only data.data is returned, so the code and message of a successful reply are dropped.
        Result.success(data.data)
    } catch (e: Throwable) {
        Log.d("BaseRepository", "getNormalResponseKtor: exception $e")
        Result.failure(e)
    }
}
