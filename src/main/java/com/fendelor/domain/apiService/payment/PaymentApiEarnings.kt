/*
 * Fetches earnings data with one GET request and wraps the outcome in a Result: no connection, a
 * body that fails to decode, a non-OK HTTP status or a non-OK code inside the envelope all become
 * a failure, which is logged before the Result is returned.
 */
package com.fendelor.domain.apiService.payment

import com.fendelor.data.data.annotations.HttpCodes
import io.ktor.client.statement.request
import com.fendelor.data.data.base.BaseData
import com.fendelor.data.remote.payout.EarningsResponse
import com.fendelor.domain.repository.base.BaseRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoInternetException
import io.ktor.client.call.body

suspend fun PaymentApi.getEarningsResult(
    repository: BaseRepository
): Result<EarningsResponse?> = runCatching {
    // Checked before any request, so an offline device fails at once with NoInternetException
    // instead of a network error.
    if (!repository.networkManager.isInternetAvailable()) {
        throw NoInternetException()
    }

    val response = httpGet("payments/earnings")

    // Decoded before the status checks, so even an error reply must parse as BaseData, or the
    // decode exception becomes the failure.
    val body: BaseData<EarningsResponse> = response.body()

    Log.d(
        "BaseRepository",
        "getNormalResponseKtor: url -> ${response.request.url}"
    )
    Log.d(
        "BaseRepository",
        "getNormalResponseKtor: headers -> ${response.request.headers}"
    )
    Log.d(
        "BaseRepository",
        "getNormalResponseKtor: request body -> ${response.request.content}"
    )
    Log.d("BaseRepository", "getNormalResponseKtor: body -> $body")

    if (response.status.value != HttpCodes.OK) {
        throw repository.throwExceptionBasedOnResponseCode(body.code, body.message ?: "")
    }
    if (body.code != HttpCodes.OK) {
        throw repository.throwExceptionBasedOnResponseCode(
            body.code,
            body.message ?: response.status.description
        )
    }

    body.data
}.also { result ->
    result.onFailure { exception ->
        Log.d("BaseRepository", "getNormalResponseKtor: exception $exception")
    }
}
