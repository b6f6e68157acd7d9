/*
 * Asks the call service to refresh the creator's online status for one session and returns the
 * decoded reply in a Result rather than throwing. The steps match CallStatsCall: a connectivity
 * check, a POST with no body that carries the session id as sid, envelope decoding and logging.
 * The reply is accepted only when both the HTTP status and the envelope code equal HttpCodes.OK.
 */
package com.fendelor.domain.apiService.call


import com.fendelor.data.data.annotations.HttpCodes
import com.fendelor.data.data.base.BaseData
import com.fendelor.data.remote.call.CreatorGoOnlineResponse
import com.fendelor.domain.repository.base.BaseRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoInternetException

import io.ktor.client.call.body
import io.ktor.client.statement.request

class GoOnlineRefreshCall(
    private val repository: BaseRepository,
    private val api: CreatorCallApi,
    private val sessionId: Long
) {
    suspend operator fun invoke(): Result<CreatorGoOnlineResponse?> {
        return try {
            if (!repository.networkManager.isInternetAvailable()) throw NoInternetException()

            val response =
                api.httpPostWithoutBody("call-service/v1/online/status/refresh", "sid" to sessionId)
            val body = response.call.body<BaseData<CreatorGoOnlineResponse>>()

            Log.d("BaseRepository", "getNormalResponseKtor: url -> ${response.request.url}")
            Log.d("BaseRepository", "getNormalResponseKtor: headers -> ${response.request.headers}")
            Log.d("BaseRepository", "getNormalResponseKtor: request body -> ${response.request.content}")
            Log.d("BaseRepository", "getNormalResponseKtor: body -> $body")
            if (response.status.value != HttpCodes.OK)
                throw repository.throwExceptionBasedOnResponseCode(body.code, body.message ?: "")
            if (body.code == null || body.code != HttpCodes.OK)
                throw repository.throwExceptionBasedOnResponseCode(body.code, body.message ?: response.status.description)

            // data may still be null on success, and the nullable Result type passes that on to
            // the caller.
            Result.success(body.data)
        } catch (e: Throwable) {
            Log.e("BaseRepository", "getNormalResponseKtor: exception ", e)
            Result.failure(e)
        }
    }
}
