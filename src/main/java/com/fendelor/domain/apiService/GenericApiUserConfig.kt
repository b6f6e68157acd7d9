/*
 * Fetches the user's configuration as UserConfigRemoteData from the user service, wrapped in a
 * Result. The response body is decoded as a BaseData envelope before any status check and is
 * logged. Its data is returned only when the HTTP status and the envelope code both equal
 * HttpCodes.OK.
 */
package com.fendelor.domain.apiService

import com.fendelor.data.data.annotations.HttpCodes
import io.ktor.client.statement.request
import com.fendelor.data.data.base.BaseData
import com.fendelor.data.remote.generic.UserConfigRemoteData
import com.fendelor.domain.repository.base.BaseRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoInternetException
import io.ktor.client.call.body

suspend inline fun BaseRepository.fetchUserConfig(
    api: GenericApi,
): Result<UserConfigRemoteData> = runCatching {
    if (networkManager.isInternetAvailable()) {
        val response = api.httpGet("userservice/v1/exp/config")
        val body = response.body<BaseData<UserConfigRemoteData>>()
        Log.d(
            "BaseRepository",
            "getNormalResponseKtor: url -> ${response.request.url}",
        )
        Log.d(
            "BaseRepository",
            "getNormalResponseKtor: headers -> ${response.request.headers}",
        )
        Log.d(
            "BaseRepository",
            "getNormalResponseKtor: request body -> ${response.request.content}",
        )
        Log.d(
            "BaseRepository",
            "getNormalResponseKtor: body -> $body",
        )
        if (response.status.value == HttpCodes.OK) {
            if (body.code?.equals(HttpCodes.OK) == true) {
                body.data
            } else {
                // HTTP succeeded but the envelope reported an error, so the envelope message is
                // passed on, or else the HTTP status description.
                throw throwExceptionBasedOnResponseCode(
                    body.code,
                    body.message ?: response.status.description,
                )
            }
        } else {
            throw throwExceptionBasedOnResponseCode(
                body.code,
                body.message ?: "",
            )
        }
    } else {
        // This is thrown inside runCatching, so callers receive it as a failed Result rather than
        // as an exception.
        throw NoInternetException()
    }
}.also {
    // Logging only; the Result is returned unchanged.
    it.onFailure {
        Log.e("BaseRepository", "getNormalResponseKtor: exception $it")
    }
} as Result<UserConfigRemoteData>
