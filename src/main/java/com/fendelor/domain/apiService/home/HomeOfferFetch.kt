/*
 * Fetches the home offer with a GET and returns its payload as a Result, which holds null when the
 * envelope carries no data. The flow matches the other fetches in this package: a network check,
 * envelope parsing and logging, a two-level code check, and a catch-all that turns any throw into
 * Result.failure.
 */
package com.fendelor.domain.apiService.home


import com.fendelor.data.data.base.BaseData
import com.fendelor.data.remote.home.HomeOfferResponse
import com.fendelor.domain.repository.base.BaseRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoInternetException

import io.ktor.client.call.body
import io.ktor.client.statement.request
import io.ktor.http.HttpStatusCode

private const val TAG = "BaseRepository"

suspend fun BaseRepository.fetchHomeOffer(api: HomeApi): Result<HomeOfferResponse?> {
    return try {
        val isNetworkAvailable = networkManager.isInternetAvailable()
        // When offline, NoInternetException is thrown and then caught below, so callers see it
        // only as a failed Result.
        if (!isNetworkAvailable) {
            throw NoInternetException()
        }
        val call = api.httpGet(
            "payments/v1/get/home/offer",
        )
        val body = call.body<BaseData<HomeOfferResponse?>>()
        Log.d(TAG, "getNormalResponseKtor: url -> ${call.request.url}")
        Log.d(TAG, "getNormalResponseKtor: headers -> ${call.request.headers}")
        Log.d(TAG, "getNormalResponseKtor: request body -> ${call.request.content}")
        Log.d(TAG, "getNormalResponseKtor: body -> $body")
        if (call.status.value == HttpStatusCode.OK.value) {
            if (body.code != null && body.code == HttpStatusCode.OK.value) {
                Result.success(body.data)
            } else {
                throw throwExceptionBasedOnResponseCode(body.code, body.message ?: call.status.description)
            }
        } else {
            // For non-200 statuses the envelope code is passed on even when it is null, and a
            // missing message becomes an empty string rather than the status text.
            throw throwExceptionBasedOnResponseCode(body.code, body.message ?: "")
        }
    } catch (e: Throwable) {
        Log.e(TAG, "getNormalResponseKtor: exception ", e)
        Result.failure(e)
    }
}
