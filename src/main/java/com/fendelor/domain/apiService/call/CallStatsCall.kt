/*
 * Fetches statistics for one call session and returns them in a Result rather than throwing.
 * invoke checks connectivity, sends a GET with the session id as sid, decodes the BaseData
 * envelope and logs the exchange. It accepts the payload only when both the HTTP status and the
 * envelope code equal HttpCodes.OK.
 */
package com.fendelor.domain.apiService.call


import com.fendelor.data.data.annotations.HttpCodes
import com.fendelor.data.data.base.BaseData
import com.fendelor.data.remote.call.CallStatsResponse
import com.fendelor.domain.repository.base.BaseRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoInternetException

import io.ktor.client.call.body
import io.ktor.client.statement.request

class CallStatsCall(
    private val repository: BaseRepository,
    private val api: CreatorCallApi,
    private val sessionId: Long
) {
    suspend operator fun invoke(): Result<CallStatsResponse?> {
        return try {
            if (!repository.networkManager.isInternetAvailable()) throw NoInternetException()

            val response =
                api.httpGet("call-service/v1/session/stats", "sid" to sessionId)
            // Decoding runs before the status checks, so an error reply not shaped like BaseData
            // fails here as a decode error instead of a mapped one.
            val body = response.call.body<BaseData<CallStatsResponse>>()

            Log.d("BaseRepository", "getNormalResponseKtor: url -> ${response.request.url}")
            Log.d("BaseRepository", "getNormalResponseKtor: headers -> ${response.request.headers}")
            Log.d("BaseRepository", "getNormalResponseKtor: request body -> ${response.request.content}")
            Log.d("BaseRepository", "getNormalResponseKtor: body -> $body")
            if (response.status.value != HttpCodes.OK)
                throw repository.throwExceptionBasedOnResponseCode(body.code, body.message ?: "")
            // A null envelope code fails even when HTTP said OK; here the message falls back to
            // the status text, not to an empty string.
            if (body.code == null || body.code != HttpCodes.OK)
                throw repository.throwExceptionBasedOnResponseCode(body.code, body.message ?: response.status.description)

            Result.success(body.data)
        } catch (e: Throwable) {
            Log.e("BaseRepository", "getNormalResponseKtor: exception ", e)
            Result.failure(e)
        }
    }
}
