/*
 * Asks the user service to validate a username with a POST that has no body, sending the name as a
 * pair to httpPostWithoutBody. A valid name is signalled only by both the HTTP status and the
 * envelope code equalling HttpCodes.OK, and the returned EmptyDataResponse, possibly null, carries
 * nothing more. An invalid name or any error comes back as Result.failure, with the exception
 * chosen by throwExceptionBasedOnResponseCode.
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

suspend fun BaseRepository.validateUsername(
    api: GenericApi,
    name: String
): Result<EmptyDataResponse?> {
    return runCatching {
        if (!networkManager.isInternetAvailable()) throw NoInternetException()

        val response = api.httpPostWithoutBody(
            "userservice/v1/username/validate",
            "name" to name
        )

        // A body that fails to decode throws here, and that exception becomes the Result.failure.
        val body: BaseData<EmptyDataResponse> = response.body()
        Log.d("BaseRepository", "getNormalResponseKtor: url -> ${response.request.url}")
        Log.d("BaseRepository", "getNormalResponseKtor: headers -> ${response.request.headers}")
        Log.d("BaseRepository", "getNormalResponseKtor: request body -> ${response.request.content}")
        Log.d("BaseRepository", "getNormalResponseKtor: body -> $body")

        if (response.status.value != HttpCodes.OK) {
            // In this branch a null message becomes an empty string.
            throw throwExceptionBasedOnResponseCode(body.code, body.message.orEmpty())
        }

        if (body.code != null && body.code == HttpCodes.OK) {
            body.data
        } else {
            // Here a null message falls back to the HTTP status description.
            throw throwExceptionBasedOnResponseCode(
                body.code,
                body.message ?: response.status.description
            )
        }
    }.onFailure {
        Log.d("BaseRepository", "getNormalResponseKtor: exception $it")
    }
}
