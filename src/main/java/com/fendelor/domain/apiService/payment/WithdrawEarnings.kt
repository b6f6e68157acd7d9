/*
 * Sends a request to withdraw earnings to the payment service and returns the unwrapped
 * WithdrawalResult as a Result. The flow matches the order-status call: an offline check, a POST
 * on the shared httpClient, decoding of the BaseData envelope, then success checks on the HTTP
 * status and on the envelope code. Every exception is logged and returned as a failed Result.
 */
package com.fendelor.domain.apiService.payment


import com.fendelor.data.data.annotations.HttpCodes
import com.fendelor.data.data.base.BaseData
import com.fendelor.data.data.payout.WithdrawAmountRequest
import com.fendelor.data.remote.payout.WithdrawalResult
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoInternetException

import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.request
import io.ktor.http.HttpMethod

suspend fun PaymentApi.withdrawEarnings(
    withdrawal: WithdrawAmountRequest
): Result<WithdrawalResult?> {
    return runCatching {
        // Failing here means nothing is sent, so no withdrawal can be submitted while offline.
        if (!networkManager.isInternetAvailable()) {
            throw NoInternetException()
        }
        val url = "/payments/earnings/withdraw"
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.Post
        builder.url(url)
        builder.addparams(emptyArray())
        builder.setBody(withdrawal)
        builder.method = HttpMethod.Post
        val response = HttpStatement(builder, httpClient).execute()
        Log.d("BaseApiCall", response.status.toString())
        Log.d("BaseApiCall", response.status.toString())
        // Parsed before the status check, so an error reply whose body does not fit BaseData
        // yields a decoding exception rather than the server's code.
        val result = response.body<BaseData<WithdrawalResult>>()
        Log.d("BaseRepository", "getNormalResponseKtor: url -> ${response.request.url}")
        Log.d("BaseRepository", "getNormalResponseKtor: headers -> ${response.request.headers}")
        Log.d("BaseRepository", "getNormalResponseKtor: request body -> ${response.request.content}")
        Log.d("BaseRepository", "getNormalResponseKtor: body -> $result")
        if (response.status.value != HttpCodes.OK) {
            // Throws whatever the helper returns, built from the body's code and message rather
            // than from the HTTP status.
            throw throwExceptionBasedOnResponseCode(result.code, result.message ?: "")
        }
        // The HTTP status and the code inside the body must both report success
        if (result.code != HttpCodes.OK) {
            throw throwExceptionBasedOnResponseCode(
                result.code,
                result.message ?: response.status.description
            )
        }
        // Nullable, because a reply with both codes OK can still carry no data.
        result.data
    }.onFailure { ex ->
        Log.e("BaseRepository", "getNormalResponseKtor: exception ", ex)
    }
}
