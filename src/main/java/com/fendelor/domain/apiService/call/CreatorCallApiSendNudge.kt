/*
 * Sends a nudge request to the call service and returns the outcome as a Result from runCatching.
 * It checks the network first, then executes the request, parses the reply as BaseData and returns
 * its data only when both the HTTP status and the body's code equal HttpCodes.OK.
 */
package com.fendelor.domain.apiService.call

import com.fendelor.data.data.annotations.HttpCodes
import io.ktor.client.statement.request
import com.fendelor.data.data.base.BaseData
import com.fendelor.data.remote.apiBody.SendDataNudgeBody
import com.fendelor.data.remote.call.EmptyDataResponse
import com.fendelor.domain.repository.base.BaseRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoInternetException

import io.ktor.client.call.body
import io.ktor.client.request.prepareGet
import io.ktor.client.request.setBody

suspend fun BaseRepository.sendNudge(
    api: CreatorCallApi,
    request: SendDataNudgeBody
) = runCatching {
    // With no connection, no request is built, and runCatching turns the thrown exception into a
    // failed Result.
    if (!networkManager.isInternetAvailable()) {
        throw NoInternetException()
    }
    val httpStatement = api.httpClient.prepareGet(
        "call-service/v1/send/nudge"
    ) {
        addparams(emptyArray())
        setBody(request)
    }
    val response = httpStatement.execute()

    Log.d("BaseApiCall", response.status.toString())
    Log.d("BaseApiCall", response.status.toString())

    // The body is parsed before the status checks, so error replies also supply their code and
    // message.
    val body = response.body<BaseData<EmptyDataResponse>>()
    Log.d("BaseRepository", "getNormalResponseKtor: url -> ${response.request.url}")
    Log.d("BaseRepository", "getNormalResponseKtor: headers -> ${response.request.headers}")
    Log.d("BaseRepository", "getNormalResponseKtor: request body -> ${response.request.content}")
    Log.d("BaseRepository", "getNormalResponseKtor: body -> $body")

    if (response.status.value == HttpCodes.OK) {
        if (body.code?.toInt() == HttpCodes.OK) {
            return@runCatching body.data
        } else {
            // The message falls back to the HTTP status description here, and to an empty string
            // below.
            throw throwExceptionBasedOnResponseCode(body.code, body.message ?: response.status.description)
        }
    } else {
        throw throwExceptionBasedOnResponseCode(body.code, body.message ?: "")
    }
}.also {
    // Only failures are logged, and the Result is passed on unchanged.
    if (it.isFailure) {
        Log.d("BaseRepository", "getNormalResponseKtor: exception " + it.exceptionOrNull())
    }
}
