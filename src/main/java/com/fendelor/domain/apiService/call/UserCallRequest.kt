/*
 * Requests a call with a given creator from the call service and returns its decoded payload as a
 * Result. The path runs through a connectivity check, a body-less POST carrying creatorId and
 * source, envelope decoding and logging. It then checks the HTTP status and then the envelope
 * code. Errors become Result.failure, except coroutine cancellation.
 */
package com.fendelor.domain.apiService.call

import com.fendelor.data.data.annotations.HttpCodes
import com.fendelor.data.data.base.BaseData
import com.fendelor.data.remote.call.UserCallRequestResponse
import com.fendelor.domain.repository.base.BaseRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoInternetException

import io.ktor.client.call.body
import io.ktor.client.statement.request
import kotlin.coroutines.cancellation.CancellationException

suspend fun BaseRepository.requestUserCall(api: UserCallApi, creatorId: Long, source: String): Result<UserCallRequestResponse?> {
    return try {

        if(!networkManager.isInternetAvailable()){
            throw NoInternetException()
        }

        val response = api.httpPostWithoutBody("call-service/v1/call/request", Pair("creatorId",creatorId), Pair("source", source))
        val baseData = response.body<BaseData<UserCallRequestResponse>>()
        Log.d("BaseRepository", "getNormalResponseKtor: url -> " + response.request.url)
        Log.d("BaseRepository", "getNormalResponseKtor: headers -> " + response.request.headers)
        Log.d("BaseRepository", "getNormalResponseKtor: request body -> " + response.request.content)
        Log.d("BaseRepository", "getNormalResponseKtor: body -> " + baseData)
        // Even with a non-OK HTTP status, the exception is built from the envelope code, and a
        // missing message falls back to an empty string rather than the status description.
        if (response.status.value != HttpCodes.OK) {
            throw throwExceptionBasedOnResponseCode(baseData.code, baseData.message ?: "")
        }
        if (baseData.code != HttpCodes.OK) {
            throw throwExceptionBasedOnResponseCode(baseData.code, baseData.message ?: response.status.description)
        }
        val data = baseData.data
        Result.success(data)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Log.e("BaseRepository", "getNormalResponseKtor: exception ", e)
        Result.failure(e)
    }
}
