/*
 * Asks the payment service for an order's status and unwraps the BaseData envelope into a Result.
 * The path is an offline check, then a POST built and run on the shared httpClient, then body
 * decoding and two success checks. runCatching turns any exception on that path into a logged,
 * failed Result instead of letting it propagate.
 */
package com.fendelor.domain.apiService.payment


import com.fendelor.data.data.annotations.HttpCodes
import com.fendelor.data.data.base.BaseData
import com.fendelor.data.data.payment.ValidateTransactionRequest
import com.fendelor.data.data.payment.ValidateTransactionResponse
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoInternetException

import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.request
import io.ktor.http.HttpMethod

suspend fun PaymentApi.validateTransaction(validateTransactionRequest: ValidateTransactionRequest): Result<ValidateTransactionResponse?> {
    return runCatching {
        // Checked first so that no request is attempted while offline; the exception ends up as a
        // failed Result.
        if (!networkManager.isInternetAvailable()) {
            throw NoInternetException()
        }
        val url = "payments/v1/orders/status"
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.Post
        builder.url(url)
        builder.addparams(emptyArray())
        builder.setBody(validateTransactionRequest)
        builder.method = HttpMethod.Post
        val response = HttpStatement(builder, httpClient).execute()
        Log.d("BaseApiCall", response.status.toString())
        Log.d("BaseApiCall", response.status.toString())
        // The body is decoded before the status checks, so an error reply must still parse as
        // BaseData; otherwise the failure reported is the parse error, not the server's code.
        val optResult = response.body<BaseData<ValidateTransactionResponse>>()
        Log.d("BaseRepository", "getNormalResponseKtor: url -> ${response.request.url}")
        Log.d("BaseRepository", "getNormalResponseKtor: headers -> ${response.request.headers}")
        Log.d("BaseRepository", "getNormalResponseKtor: request body -> ${response.request.content}")
        Log.d("BaseRepository", "getNormalResponseKtor: body -> $optResult")
        if (response.status.value != HttpCodes.OK) {
            // A null message becomes an empty string here, while the second check falls back to
            // the HTTP status description instead.
            throw throwExceptionBasedOnResponseCode(optResult.code, optResult.message ?: "")
        }
        // The HTTP status and the code inside the body must both report success
        if (optResult.code != HttpCodes.OK) {
            throw throwExceptionBasedOnResponseCode(
                optResult.code,
                optResult.message ?: response.status.description
            )
        }
        // May be null even when both codes are OK, which is why the Result type is nullable.
        optResult.data
    }.onFailure { ex ->
        Log.e("BaseRepository", "getNormalResponseKtor: exception ", ex)
    }
}
