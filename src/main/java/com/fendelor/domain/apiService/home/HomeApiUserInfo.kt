/*
 * Loads one user's profile through HomeApi and returns it as a Result. It follows the same
 * sequence as the feed request: connectivity check, GET, envelope parse, then two checks against
 * HttpCodes.OK. A missing connection, a non-OK HTTP status or a non-OK envelope code is caught and
 * returned as Result.failure rather than escaping the caller.
 */
package com.fendelor.domain.apiService.home

import com.fendelor.data.data.annotations.HttpCodes
import com.fendelor.data.data.base.BaseData
import com.fendelor.data.remote.profile.UserResponse
import com.fendelor.domain.repository.base.BaseRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoInternetException

import io.ktor.client.call.body
import io.ktor.client.statement.request

suspend fun BaseRepository.getUserInfo(
    homeApi: HomeApi,
    userId: String,
): Result<UserResponse?> {
    return try {
        if (!networkManager.isInternetAvailable()) {
            throw NoInternetException()
        }

        // The user id is passed as a path variable, no query parameters
        val response = homeApi.httpGet(
            "/userservice/v1/user/info",
            listOf(userId)
        )

        // Parsing happens before the status checks, so body.code and body.message are available to
        // describe either kind of failure.
        val body = response.body<BaseData<UserResponse>>()
        Log.d("BaseRepository", "getNormalResponseKtor: url -> ${response.request.url}")
        Log.d("BaseRepository", "getNormalResponseKtor: headers -> ${response.request.headers}")
        Log.d("BaseRepository", "getNormalResponseKtor: request body -> ${response.request.content}")
        Log.d("BaseRepository", "getNormalResponseKtor: body -> $body")
        val statusCode = response.status.value
        if (statusCode != HttpCodes.OK) {
            throw throwExceptionBasedOnResponseCode(body.code, body.message ?: "")
        }

        val responseCode = body.code
        if (responseCode == HttpCodes.OK) {
            Result.success(body.data)
        } else {
            // Whatever throwExceptionBasedOnResponseCode returns is thrown here and then caught
            // below, so the caller receives it inside Result.failure.
            throw throwExceptionBasedOnResponseCode(body.code, body.message ?: response.status.description)
        }
    } catch (e: Throwable) {
        Log.d("BaseRepository", "getNormalResponseKtor: exception $e")
        Result.failure(e)
    }
}
