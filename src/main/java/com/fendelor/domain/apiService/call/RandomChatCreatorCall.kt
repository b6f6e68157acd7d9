/*
 * Asks the call service for a random chat with one creator and turns the reply into a Result.
 * UserCallApi sends the request, and the passed BaseRepository supplies the connectivity check and
 * maps server codes to exceptions. runCatching collects every failure, which is then logged once.
 */
package com.fendelor.domain.apiService.call

import com.fendelor.data.data.annotations.HttpCodes
import io.ktor.client.statement.request
import com.fendelor.data.data.base.BaseData
import com.fendelor.data.remote.chat.RequestChatResponse
import com.fendelor.domain.repository.base.BaseRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoInternetException
import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse

suspend fun UserCallApi.getRandomChatCreator(
    repository: BaseRepository,
    creatorId: String
): Result<RequestChatResponse?> {
    return runCatching {
        // Runs before any request, so with no connection nothing is sent and the Result holds a
        // NoInternetException.
        if (!repository.networkManager.isInternetAvailable()) throw NoInternetException()
        val httpResponse: HttpResponse =
            httpPostWithoutBody(
                "/call-service/v1/chat/random/creator",
                Pair("creatorId", creatorId)
            )
        // Success takes two checks: the HTTP status picks the branch, then the code inside the
        // BaseData envelope decides.
        if (httpResponse.status.value == HttpCodes.OK) {
            val body = httpResponse.body<BaseData<RequestChatResponse>>()
            Log.d(
                "BaseRepository",
                "getNormalResponseKtor: url -> ${httpResponse.request.url}"
            )
            Log.d(
                "BaseRepository",
                "getNormalResponseKtor: headers -> ${httpResponse.request.headers}"
            )
            Log.d(
                "BaseRepository",
                "getNormalResponseKtor: request body -> ${httpResponse.request.content}"
            )
            Log.d(
                "BaseRepository",
                "getNormalResponseKtor: body -> $body"
            )
            // Only an envelope code equal to HttpCodes.OK returns data, and body.data may still be
            // null.
            if (body.code == HttpCodes.OK) {
                return@runCatching body.data
            }
            // If the message is null, the HTTP status description is used, for example "OK" for an
            // envelope error sent with a 200 reply.
            throw repository.throwExceptionBasedOnResponseCode(body.code, body.message ?: httpResponse.status.description)
        } else {
            // The error body is still decoded as BaseData, so a body of another shape fails with a
            // decoding exception instead.
            val body = httpResponse.body<BaseData<RequestChatResponse>>()
            Log.d(
                "BaseRepository",
                "getNormalResponseKtor: url -> ${httpResponse.request.url}"
            )
            Log.d(
                "BaseRepository",
                "getNormalResponseKtor: headers -> ${httpResponse.request.headers}"
            )
            Log.d(
                "BaseRepository",
                "getNormalResponseKtor: request body -> ${httpResponse.request.content}"
            )
            Log.d(
                "BaseRepository",
                "getNormalResponseKtor: body -> $body"
            )
            // Here a null message becomes an empty string, not the status description.
            throw repository.throwExceptionBasedOnResponseCode(body.code, body.message ?: ""
            )
        }
    }.onFailure { Log.e("BaseRepository", "getNormalResponseKtor: exception ", it) }
}
