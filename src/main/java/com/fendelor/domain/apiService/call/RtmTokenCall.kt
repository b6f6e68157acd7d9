/*
 * Fetches an RTM token for a numeric uid through UserCallApi's httpPostWithoutBody and unwraps the
 * BaseData envelope. BaseRepository gives the connectivity check and turns envelope codes into
 * exceptions. The order is fixed: first the connectivity check, then the request, then the HTTP
 * status, then the envelope code.
 */
package com.fendelor.domain.apiService.call

import com.fendelor.data.data.annotations.HttpCodes
import io.ktor.client.statement.request
import com.fendelor.data.data.base.BaseData
import com.fendelor.data.remote.call.RTMResponse
import com.fendelor.domain.repository.base.BaseRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoInternetException
import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse
import kotlin.coroutines.cancellation.CancellationException

/**
 * Requests an RTM token for the given uid. Failures come back as Result.failure; cancellation is
 * rethrown to the caller.
 */
suspend fun UserCallApi.getRtmToken(
    repository: BaseRepository,
    uid: Long
): Result<RTMResponse?> {
    return runCatching {
        // Without a connection no request is made, and the failure is a NoInternetException.
        if (!repository.networkManager.isInternetAvailable()) throw NoInternetException()
        // The uid is passed as a Long in the pair, and httpPostWithoutBody decides how it goes on
        // the wire.
        val httpResponse: HttpResponse = httpPostWithoutBody(
            "call-service/v1/rtmToken",
            Pair("uid",uid)
        )

        if (httpResponse.status.value == HttpCodes.OK) {
            val body = httpResponse.body<BaseData<RTMResponse>>()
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
            // A 200 HTTP reply can still carry an error code in the envelope, and only the OK code
            // returns data.
            if (body.code == HttpCodes.OK) {
                return@runCatching body.data
            }
            // Example: an envelope code 403 with a null message yields the exception for 403, and
            // its message is the HTTP status description.
            throw repository.throwExceptionBasedOnResponseCode(body.code, body.message ?: httpResponse.status.description)
        } else {
            // A non-OK reply is still parsed as BaseData to read its code and message, and any
            // parse error becomes the failure.
            val body = httpResponse.body<BaseData<RTMResponse>>()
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
            // A missing message becomes "" on this branch.
            throw repository.throwExceptionBasedOnResponseCode(body.code, body.message ?: ""
            )
        }
    }.onFailure {
        // CancellationException is thrown again so that coroutine cancellation reaches the caller,
        // and it is not logged. Every other failure is logged and stays in the Result.
        if (it is CancellationException) throw it
        Log.e("BaseRepository", "getNormalResponseKtor: exception ", it)
    }
}
