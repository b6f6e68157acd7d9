/*
 * Fetches the wallet banner, a time-based pack, with a parameterless GET and unwraps it from its
 * BaseData envelope after a connectivity check and two status checks. Debug logs show the request
 * URL, header names, request content and decoded body, and any thrown error becomes a failed,
 * logged Result.
 */
package com.fendelor.domain.apiService.payment

import com.fendelor.data.data.annotations.HttpCodes
import com.fendelor.data.data.base.BaseData
import com.fendelor.data.data.payment.TimeBasedPackResponse
import com.fendelor.domain.repository.base.BaseRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoInternetException
import io.ktor.client.call.body
import io.ktor.client.statement.request

suspend fun BaseRepository.getWalletBanner(paymentApi: PaymentApi): Result<TimeBasedPackResponse?> {
    return runCatching {
        // Throwing here, inside runCatching, turns an offline device into a failed Result without
        // touching the network.
        if (!networkManager.isInternetAvailable()) throw NoInternetException()
        val response = paymentApi.httpGet("payments/v1/wallet/banner")
        val body = response.body<BaseData<TimeBasedPackResponse>>()
        Log.d("BaseRepository", "getNormalResponseKtor: url -> ${response.request.url}")
        Log.d("BaseRepository", "getNormalResponseKtor: headers -> ${response.request.headers.names()}")
        Log.d("BaseRepository", "getNormalResponseKtor: request body -> ${response.request.content}")
        Log.d("BaseRepository", "getNormalResponseKtor: body -> $body")
        // Both the HTTP status and the code inside the envelope must be 200.
        if (response.status.value != HttpCodes.OK) {
            throw throwExceptionBasedOnResponseCode(body.code, body.message ?: "")
        }
        if (body.code != HttpCodes.OK) {
            throw throwExceptionBasedOnResponseCode(body.code, body.message ?: response.status.description)
        }
        body.data
    }.onFailure {
        // onFailure only logs, and the Result is returned unchanged to the caller.
        Log.e("BaseRepository", "getNormalResponseKtor: exception ", it)
    }
}
