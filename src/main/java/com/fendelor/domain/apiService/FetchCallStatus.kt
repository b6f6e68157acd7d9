/*
 * Fetches the status of one call by id and wraps every outcome in a Result, so failures come back
 * as values and are never thrown. Each step runs in order: connectivity check, GET request, body
 * decode, debug logging, then two gates that both require HttpCodes.OK. The first gate checks the
 * HTTP status and the second checks the code inside the BaseData envelope.
 */
package com.fendelor.domain.apiService

import com.fendelor.data.data.annotations.HttpCodes
import io.ktor.client.statement.request
import com.fendelor.data.data.base.BaseData
import com.fendelor.data.remote.call.CreatorCallStatusResponse
import com.fendelor.domain.repository.base.BaseRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoInternetException

import io.ktor.client.call.body

suspend fun BaseRepository.fetchCallStatus(
    api: GenericApi,
    callId: Long
): Result<CreatorCallStatusResponse?> {
    return runCatching {
        // This is thrown inside runCatching, so with no connection the result is
        // Result.failure(NoInternetException) and no request is sent.
        if (!networkManager.isInternetAvailable()) throw NoInternetException()

        val response = api.httpGet(
            "call-service/v1/call/status",
            "callId" to callId,
        )

        // The body is decoded before the status check, so error responses must also parse as
        // BaseData, and a parse error also ends as a failure.
        val body: BaseData<CreatorCallStatusResponse> = response.body()
        Log.d("BaseRepository", "getNormalResponseKtor: url -> ${response.request.url}")
        Log.d("BaseRepository", "getNormalResponseKtor: headers -> ${response.request.headers}")
        Log.d("BaseRepository", "getNormalResponseKtor: request body -> ${response.request.content}")
        Log.d("BaseRepository", "getNormalResponseKtor: body -> $body")

        if (response.status.value != HttpCodes.OK) {
            throw throwExceptionBasedOnResponseCode(body.code, body.message.orEmpty())
        }

        // An HTTP 200 whose body code is, say, 404 still fails here, and so does a null code. The
        // data itself may be null on success.
        if (body.code != null && body.code == HttpCodes.OK) {
            body.data
        } else {
            throw throwExceptionBasedOnResponseCode(
                body.code,
                body.message ?: response.status.description
            )
        }
    }.onFailure {
        Log.d("BaseRepository", "getNormalResponseKtor: exception $it")
    }
}
