/*
 * Posts a checkout order through PaymentApi's Ktor client and returns the unwrapped order as a
 * Result. Connectivity is checked first. The request is then built and executed, and its BaseData
 * envelope is decoded. Only a response whose HTTP status and envelope code both equal HttpCodes.OK
 * succeeds; every other path throws, and runCatching turns that into a failed Result which
 * onFailure logs.
 */
package com.fendelor.domain.apiService.payment

import android.util.Log as AndroidLog
import com.fendelor.data.data.annotations.HttpCodes
import com.fendelor.data.data.base.BaseData
import com.fendelor.data.data.payment.OrderRequest
import com.fendelor.data.data.payment.OrderResponse
import com.fendelor.domain.repository.base.BaseRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoInternetException
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.request
import io.ktor.http.HttpMethod

internal suspend fun BaseRepository.getCheckoutOrderResponse(
    api: PaymentApi,
    request: OrderRequest?,
): Result<OrderResponse?> {
    return runCatching {
        if (networkManager.isInternetAvailable()) {
            val httpClient = api.httpClient
            val urlString = "payments/v1/orders/checkout"
            val builder = HttpRequestBuilder()
            builder.method = HttpMethod.Post
            builder.url(urlString)
            // Runs inside with(api) so that addparams resolves against PaymentApi's scope.
            with(api) { builder.addparams(emptyArray()) }
            // A null request sends the POST with no body.
            request?.let { builder.setBody(it) }
            builder.method = HttpMethod.Post
            val response = HttpStatement(builder, httpClient).execute()
            Log.d("BaseApiCall", response.status.toString())
            Log.d("BaseApiCall", response.status.toString())
            // Decoding happens before the status check, so a body that doesn't fit
            // BaseData<OrderResponse> fails the Result even when the HTTP status is an error.
            val body: BaseData<OrderResponse> = response.body()
            Log.d("BaseRepository", "getNormalResponseKtor: url -> " + response.request.url)
            Log.d("BaseRepository", "getNormalResponseKtor: headers -> " + response.request.headers)
            Log.d("BaseRepository", "getNormalResponseKtor: request body -> " + response.request.content)
            Log.d("BaseRepository", "getNormalResponseKtor: body -> $body")

            if (response.status.value == HttpCodes.OK) {
                // A non-numeric code makes toInt throw, and a null code fails the comparison; both
                // end as a failed Result.
                if (body.code?.toInt() == HttpCodes.OK) {
                    // This non-local return leaves the function directly, skipping onFailure; a
                    // null data field still yields success(null).
                    return Result.success(body.data)
                } else {
                    throw throwExceptionBasedOnResponseCode(body.code, body.message ?: response.status.description)
                }
            } else {
                throw throwExceptionBasedOnResponseCode(body.code, body.message?: "")
            }
        } else {
            throw NoInternetException()
        }

    }.onFailure { throwable ->
        AndroidLog.e("BaseRepository", "getNormalResponseKtor: exception ", throwable)
    }
}
