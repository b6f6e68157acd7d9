/*
 * Starts a payment transaction by POSTing an InitiateTransactionRequest to the orders path, and
 * returns the decoded InitiateTransactionResponse as a Result. It follows the same sequence as the
 * campaign claim: connectivity check, request, decoding into a BaseData envelope, then HTTP-status
 * and envelope-code checks. All of it runs inside runCatching, so failures reach the caller as
 * Result.failure after being logged.
 */
package com.fendelor.domain.apiService.payment

import com.fendelor.data.data.annotations.HttpCodes
import com.fendelor.data.data.base.BaseData
import com.fendelor.data.data.payment.InitiateTransactionRequest
import com.fendelor.data.data.payment.InitiateTransactionResponse
import com.fendelor.domain.repository.base.BaseRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoInternetException

import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.request
import io.ktor.http.HttpMethod

suspend fun PaymentApi.initiateTransaction(
    repository: BaseRepository,
    requestBody:InitiateTransactionRequest
): Result<InitiateTransactionResponse?> {
    return runCatching {
        // Nothing is sent while offline. runCatching catches the NoInternetException and returns
        // it as a failure, so it is never thrown to the caller.
        if (!repository.networkManager.isInternetAvailable()) {
            throw NoInternetException()
        }

        val client = httpClient
        val path = "payments/v1/orders/intiatetxn"
        val httpResponse = client.post {
            method = HttpMethod.Post
            url(path)
            this.addparams(emptyArray())
            setBody(requestBody)
        }
        Log.d("BaseApiCall", httpResponse.status.toString())
        Log.d("BaseApiCall", httpResponse.status.toString())

        val response: BaseData<InitiateTransactionResponse> = httpResponse.body()
        Log.d("BaseRepository", "getNormalResponseKtor: url -> " + httpResponse.request.url)
        Log.d("BaseRepository", "getNormalResponseKtor: headers -> " + httpResponse.request.headers)
        Log.d("BaseRepository", "getNormalResponseKtor: request body -> " + httpResponse.request.content)
        Log.d("BaseRepository", "getNormalResponseKtor: body -> $response")

        // Both the HTTP status and the code inside the body have to be 200
        if (httpResponse.status.value != HttpCodes.OK) {
            // On a non-200 HTTP status the exception is chosen from the envelope code, not the
            // HTTP status. A 502 whose body carries code 500 therefore maps as 500, and a missing
            // message becomes an empty string.
            throw repository.throwExceptionBasedOnResponseCode(response.code, response.message ?: "")
        }
        if (response.code != HttpCodes.OK) {
            throw repository.throwExceptionBasedOnResponseCode(
                response.code,
                response.message ?: httpResponse.status.description
            )
        }
        // This is reached only when both checks saw 200. The data field is passed through
        // unchanged, so the caller gets a success holding whatever the envelope carried.
        return@runCatching response.data
    }.onFailure {
        Log.e("BaseRepository", "getNormalResponseKtor: exception ", it)
    }
}
