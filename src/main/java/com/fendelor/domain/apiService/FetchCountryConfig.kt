/*
 * Loads the global configuration, passing the caller's API key to httpGet in a map under
 * "X-API-Key". The flow matches the other fetchers: connectivity check, request, decode, logging,
 * then HTTP status and envelope code must both equal HttpCodes.OK. Only then is body.data
 * returned, which may be null. Every exception, including the ones thrown here, is captured by
 * runCatching and ends as Result.failure.
 */
package com.fendelor.domain.apiService

import com.fendelor.data.data.annotations.HttpCodes
import io.ktor.client.statement.request
import com.fendelor.data.data.base.BaseData
import com.fendelor.data.remote.auth.CountryConfigRemote
import com.fendelor.domain.repository.base.BaseRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoInternetException

import io.ktor.client.call.body

suspend fun BaseRepository.fetchCountryConfig(
    api: GenericApi,
    apiKey: String
): Result<CountryConfigRemote?> {
    return runCatching {
        if (!networkManager.isInternetAvailable()) throw NoInternetException()

        val response = api.httpGet(
            "userservice/v1/global/config",
            mapOf("X-API-Key" to apiKey)
        )

        val body: BaseData<CountryConfigRemote> = response.body()
        Log.d("BaseRepository", "getNormalResponseKtor: url -> ${response.request.url}")
        // Only header names are logged; the values carry the API key.
        Log.d("BaseRepository", "getNormalResponseKtor: headers -> ${response.request.headers.names()}")
        Log.d("BaseRepository", "getNormalResponseKtor: request body -> ${response.request.content}")
        Log.d("BaseRepository", "getNormalResponseKtor: body -> $body")

        if (response.status.value != HttpCodes.OK) {
            // A failing HTTP status replaces a missing body message with an empty string, not with
            // the status text.
            throw throwExceptionBasedOnResponseCode(body.code, body.message.orEmpty())
        }

        // This catches a 200 response whose envelope reports an error, for example code 500, or
        // has no code at all.
        if (body.code != null && body.code == HttpCodes.OK) {
            body.data
        } else {
            // When the body has no message, the HTTP reason phrase is used instead.
            throw throwExceptionBasedOnResponseCode(
                body.code, body.message ?: response.status.description
            )
        }
    }.onFailure {
        // onFailure only logs; it returns the same Result unchanged.
        Log.d("BaseRepository", "getNormalResponseKtor: exception $it")
    }
}
