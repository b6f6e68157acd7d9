/*
 * Loads the top feeds from the feed service into a Result. invoke needs no inputs: it checks
 * connectivity, issues a parameterless GET, decodes the BaseData envelope, logs it, and accepts
 * the payload only when the HTTP status and the envelope's code both equal HttpCodes.OK. Every
 * exception, including offline and decoding errors, becomes a logged failure.
 */
package com.fendelor.domain.apiService.home

import com.fendelor.data.data.annotations.HttpCodes
import com.fendelor.data.data.base.BaseData
import com.fendelor.data.remote.home.TopFeedsResponse
import com.fendelor.domain.repository.base.BaseRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoInternetException

import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.request

class TopFeedsRequest(
    private val repository: BaseRepository,
    private val api: HomeApi
) {

    suspend fun invoke(): Result<TopFeedsResponse?> {
        return try {
            if (!repository.networkManager.isInternetAvailable()) throw NoInternetException()
            // The list stays empty, so the spread below passes no name-value pairs to httpGet.
            val params = mutableListOf<Pair<String, Any>>()
            val ktorResponse: HttpResponse =
                api.httpGet("feed-service/v1/get/top/feed", *params.toTypedArray())

            // Deserialization happens before the status is examined, so an unreadable error body
            // fails here.
            val response: BaseData<TopFeedsResponse> = ktorResponse.call.body()

            Log.i(
                tag = TAG,
                message = "getNormalResponseKtor: url -> ${ktorResponse.request.url}"
            )
            Log.i(
                tag = TAG,
                message = "getNormalResponseKtor: headers -> ${ktorResponse.request.headers}"
            )
            Log.i(
                tag = TAG,
                message = "getNormalResponseKtor: request body -> ${ktorResponse.request.content}"
            )
            Log.i(
                tag = TAG,
                message = "getNormalResponseKtor: body -> $response"
            )

            // An OK status with body code OK returns success with data that may be null. An OK
            // status with another body code uses that code, with the status description as the
            // fallback message.
            return if (ktorResponse.status.value == HttpCodes.OK) {
                if (response.code == HttpCodes.OK) {
                    Result.success(response.data)
                } else {
                    throw repository.throwExceptionBasedOnResponseCode(
                        responseCode = response.code,
                        message = (response.message ?: ktorResponse.status.description)
                    )
                }
            } else {
                // A non-OK status still takes its code from the decoded body, and the message
                // defaults to empty.
                throw repository.throwExceptionBasedOnResponseCode(
                    responseCode = response.code,
                    message = (response.message ?: "")
                )
            }
        } catch (ex: Throwable) {
            // Any Throwable from the steps above is kept in the Result rather than passed on to
            // the caller.
            Result.failure<TopFeedsResponse?>(ex)
        }.onFailure {
            Log.i(tag = TAG, message = "getNormalResponseKtor: exception ", throwable = it)
        }
    }

    private companion object {
        const val TAG = "BaseRepository"
    }
}
