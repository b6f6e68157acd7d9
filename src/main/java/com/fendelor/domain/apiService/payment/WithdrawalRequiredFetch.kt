/*
 * Fetches withdrawal data from the earnings withdraw endpoint and returns it as a Result, using
 * the same steps as the other payment fetches. Callers get success only when both the HTTP status
 * and the envelope code equal HttpCodes.OK.
 */
package com.fendelor.domain.apiService.payment


import com.fendelor.data.data.annotations.HttpCodes
import io.ktor.client.statement.request
import com.fendelor.data.data.base.BaseData
import com.fendelor.data.remote.payout.WithdrawalRequiredDataResponse
import com.fendelor.domain.repository.base.BaseRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoInternetException

import io.ktor.client.call.body

suspend fun fetchWithdrawalRequired(
    repository: BaseRepository,
    api: PaymentApi
): Result<WithdrawalRequiredDataResponse?> {
    return runCatching {
        // Without connectivity no request is sent; runCatching catches the exception and returns
        // it as a failure.
        if (!repository.networkManager.isInternetAvailable()) throw NoInternetException()
        val response = api.httpGet("/payments/earnings/withdraw")
        val body = response.body<BaseData<WithdrawalRequiredDataResponse>>()
        Log.d("BaseRepository", "getNormalResponseKtor: url -> " + response.request.url)
        Log.d("BaseRepository", "getNormalResponseKtor: headers -> " + response.request.headers)
        Log.d("BaseRepository", "getNormalResponseKtor: request body -> " + response.request.content)
        Log.d("BaseRepository", "getNormalResponseKtor: body -> $body")
        if (response.status.value != HttpCodes.OK) {
            throw repository.throwExceptionBasedOnResponseCode(body.code, body.message ?: "")
        }
        // When the HTTP status is OK but the envelope code is not, a missing message falls back to
        // the HTTP status description rather than an empty string.
        if (body.code != HttpCodes.OK) {
            throw repository.throwExceptionBasedOnResponseCode(
                body.code,
                body.message ?: response.status.description
            )
        }
        body.data
    }.onFailure { Log.e("BaseRepository", "getNormalResponseKtor: exception ", it) }
}
