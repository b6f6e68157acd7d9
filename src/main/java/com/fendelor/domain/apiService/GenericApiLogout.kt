/*
 * Calls the user service logout endpoint and reports the outcome as a Result of EmptyDataResponse.
 * Without connectivity it throws NoInternetException at once. Otherwise the decoded BaseData
 * envelope is logged, and success needs both the HTTP status and the envelope code to equal
 * HttpCodes.OK.
 */
package com.fendelor.domain.apiService

import com.fendelor.data.data.annotations.HttpCodes
import io.ktor.client.statement.request
import com.fendelor.data.data.base.BaseData
import com.fendelor.data.remote.call.EmptyDataResponse
import com.fendelor.domain.repository.base.BaseRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoInternetException
import io.ktor.client.call.body

suspend inline fun BaseRepository.fetchLogout(
    api: GenericApi,
): Result<EmptyDataResponse> = runCatching {
    if (networkManager.isInternetAvailable()) {
        val response = api.httpGet("userservice/v1/logout")
        val body = response.body<BaseData<EmptyDataResponse>>()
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
            // The safe call plus the comparison with true means a missing code counts as failure,
            // e.g. HTTP 200 with code null goes to the else branch.
            if (body.code?.equals(HttpCodes.OK) == true) {
                body.data
            } else {
                throw throwExceptionBasedOnResponseCode(
                    body.code,
                    body.message ?: response.status.description,
                )
            }
        } else {
            // On a non-OK HTTP status the message falls back to an empty string, not to the status
            // description used in the branch above.
            throw throwExceptionBasedOnResponseCode(
                body.code,
                body.message ?: "",
            )
        }
    } else {
        throw NoInternetException()
    }
}.also {
    it.onFailure {
        Log.e("BaseRepository", "getNormalResponseKtor: exception $it")
    }
} as Result<EmptyDataResponse>
