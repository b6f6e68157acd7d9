/*
 * Fetches the withdrawal breakup for one transaction and unwraps it into a Result. Unlike the
 * payment-apps call, it passes transactionId as a name-value pair to paymentApi.httpGet instead of
 * building the request by hand. Any exception, including those from the non-OK checks, is logged
 * in onFailure and returned as a failure.
 */
package com.fendelor.domain.apiService.payment

import com.fendelor.data.data.annotations.HttpCodes
import com.fendelor.data.data.base.BaseData
import com.fendelor.data.remote.payout.WithdrawalBreakupResponse
import com.fendelor.domain.repository.base.BaseRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoInternetException
import io.ktor.client.call.body

suspend fun BaseRepository.getWithdrawalBreakup(
    paymentApi: PaymentApi,
    transactionId: String
): Result<WithdrawalBreakupResponse?> {
    return runCatching {
        if (!networkManager.isInternetAvailable()) throw NoInternetException()

        val response = paymentApi.httpGet("payments/withdrawal/breakup", "transactionId" to transactionId)

        // The body is decoded before the status is checked, so an error body that does not match
        // the envelope fails as a decoding exception.
        val body = response.body<BaseData<WithdrawalBreakupResponse>>()

        Log.d(
            "BaseRepository",
            "getNormalResponseKtor: url -> ${response.call.request.url}"
        )
        Log.d(
            "BaseRepository",
            "getNormalResponseKtor: headers -> ${response.call.request.headers}"
        )
        Log.d(
            "BaseRepository",
            "getNormalResponseKtor: request body -> ${response.call.request.content}"
        )
        Log.d("BaseRepository", "getNormalResponseKtor: body -> $body")

        if (response.status.value != HttpCodes.OK) {
            throw throwExceptionBasedOnResponseCode(body.code, body.message ?: "")
        }

        if (body.code != HttpCodes.OK) {
            throw throwExceptionBasedOnResponseCode(
                body.code,
                body.message ?: response.status.description
            )
        }

        // The payload may still be null even when both codes are OK.
        body.data
    }.onFailure {
        Log.e("BaseRepository", "getNormalResponseKtor: exception ", it)
    }
}
