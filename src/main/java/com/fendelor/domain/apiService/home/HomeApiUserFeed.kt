/*
 * Fetches the current user's home feed metadata through HomeApi and wraps the outcome in a Result.
 * It checks connectivity through the repository's networkManager, sends a GET with two name/value
 * pairs, and parses the reply as a BaseData envelope. The data is returned only when both the HTTP
 * status and the envelope code equal HttpCodes.OK. Any error thrown on the way, including the
 * missing-connection case, is caught and returned as Result.failure.
 */
package com.fendelor.domain.apiService.home

import com.fendelor.data.data.annotations.HttpCodes
import com.fendelor.data.data.base.BaseData
import com.fendelor.data.remote.profile.UserFeedMetaDataResponse
import com.fendelor.domain.repository.base.BaseRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoInternetException

import io.ktor.client.call.body
import io.ktor.client.statement.request

suspend fun BaseRepository.getUserFeedMetaData(
    homeApi: HomeApi,
    onlineIndicatorSeen: Boolean,
    type: String
): Result<UserFeedMetaDataResponse?> {
    return try {
        if (!networkManager.isInternetAvailable()) {
            throw NoInternetException()
        }

        val params = arrayOf(
            "ois" to onlineIndicatorSeen,
            "type" to type,
        )

        val response = homeApi.httpGet(
            "/feed-service/v1/user/home",
            *params,
        )

        // The body is parsed before the status check so that its code and message can build the
        // exception for a non-OK HTTP reply.
        val body = response.body<BaseData<UserFeedMetaDataResponse>>()
        Log.d("BaseRepository", "getNormalResponseKtor: url -> ${response.request.url}")
        Log.d("BaseRepository", "getNormalResponseKtor: headers -> ${response.request.headers}")
        Log.d("BaseRepository", "getNormalResponseKtor: request body -> ${response.request.content}")
        Log.d("BaseRepository", "getNormalResponseKtor: body -> $body")
        val statusCode = response.status.value
        if (statusCode != HttpCodes.OK) {
            throw throwExceptionBasedOnResponseCode(body.code, body.message ?: "")
        }

        val responseCode = body.code

        // An OK HTTP status can still carry a failing envelope code; that case throws, with the
        // HTTP status description as the fallback message.
        if (responseCode == HttpCodes.OK) {
            Result.success(body.data)
        } else {
            throw throwExceptionBasedOnResponseCode(body.code, body.message ?: response.status.description)
        }
    } catch (e: Throwable) {
        Log.d("BaseRepository", "getNormalResponseKtor: exception $e")
        Result.failure(e)
    }
}
