/*
 * Connects to a chat with a creator through the call service and returns the decoded chat response
 * as a Result. It follows the same sequence as the call requests: a connectivity check, then a
 * body-less POST carrying only creatorId, which is a String here. After decoding and logging the
 * envelope, it checks the HTTP status and the envelope code, and every caught error is returned as
 * Result.failure.
 */
package com.fendelor.domain.apiService.call

import com.fendelor.data.data.annotations.HttpCodes
import com.fendelor.data.data.base.BaseData
import com.fendelor.data.remote.chat.RequestChatResponse
import com.fendelor.domain.repository.base.BaseRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoInternetException

import io.ktor.client.call.body
import io.ktor.client.statement.request

suspend fun BaseRepository.connectUserChat(api: UserCallApi, creatorId: String): Result<RequestChatResponse?> {
    return try {

        // NoInternetException is thrown inside the try, so the caller receives it as
        // Result.failure, not as a thrown exception.
        if(!networkManager.isInternetAvailable()){
            throw NoInternetException()
        }

        val response = api.httpPostWithoutBody("call-service/v1/chat/connect", Pair("creatorId",creatorId))
        val baseData = response.body<BaseData<RequestChatResponse>>()
        Log.d("BaseRepository", "getNormalResponseKtor: url -> " + response.request.url)
        Log.d("BaseRepository", "getNormalResponseKtor: headers -> " + response.request.headers)
        Log.d("BaseRepository", "getNormalResponseKtor: request body -> " + response.request.content)
        Log.d("BaseRepository", "getNormalResponseKtor: body -> " + baseData)
        if (response.status.value != HttpCodes.OK) {
            throw throwExceptionBasedOnResponseCode(baseData.code, baseData.message ?: "")
        }
        if (baseData.code != HttpCodes.OK) {
            throw throwExceptionBasedOnResponseCode(baseData.code, baseData.message ?: response.status.description)
        }
        val data = baseData.data
        Result.success(data)
    } catch (e: Throwable) {
        Log.e("BaseRepository", "getNormalResponseKtor: exception ", e)
        Result.failure(e)
    }
}
