/*
 * Loads the creator feed for a given type with a GET and returns the parsed HostFeedResponse,
 * possibly null, as a Result. No connection, a bad status, a mismatched envelope code and parse
 * errors are all logged and returned as Result.failure.
 */
package com.fendelor.domain.apiService.home


import com.fendelor.data.data.base.BaseData
import com.fendelor.data.remote.home.HostFeedResponse
import com.fendelor.domain.repository.base.BaseRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoInternetException

import io.ktor.client.call.body
import io.ktor.client.statement.request
import io.ktor.http.HttpStatusCode

private const val TAG = "BaseRepository"

suspend fun BaseRepository.fetchHostFeed(api: HomeApi, type: String): Result<HostFeedResponse?> {
    return try {
        val isNetworkAvailable = networkManager.isInternetAvailable()
        if (!isNetworkAvailable) {
            throw NoInternetException()
        }
        // type is sent as the "type" pair, and httpGet decides how that pair is attached.
        val call =
            api.httpGet("feed-service/v1/creator/feed", Pair("type", type))
        val body = call.body<BaseData<HostFeedResponse?>>()
        Log.d(TAG, "getNormalResponseKtor: url -> ${call.request.url}")
        Log.d(TAG, "getNormalResponseKtor: headers -> ${call.request.headers}")
        Log.d(TAG, "getNormalResponseKtor: request body -> ${call.request.content}")
        Log.d(TAG, "getNormalResponseKtor: body -> $body")
        if (call.status.value == HttpStatusCode.OK.value) {
            // A null envelope code counts as failure even with HTTP 200, and
            // throwExceptionBasedOnResponseCode then gets null and the status description.
            if (body.code != null && body.code == HttpStatusCode.OK.value) {
                Result.success(body.data)
            } else {
                throw throwExceptionBasedOnResponseCode(body.code, body.message ?: call.status.description)
            }
        } else {
            throw throwExceptionBasedOnResponseCode(body.code, body.message ?: "")
        }
    } catch (e: Throwable) {
        // The catch also takes the exceptions built by throwExceptionBasedOnResponseCode, so the
        // caller gets a Result rather than a throw.
        Log.e(TAG, "getNormalResponseKtor: exception ", e)
        Result.failure(e)
    }
}
