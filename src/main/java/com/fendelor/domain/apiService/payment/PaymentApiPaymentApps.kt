/*
 * Posts an order request to the payment-apps endpoint and unwraps the BaseData envelope into a
 * Result. Everything runs inside runCatching, so the connectivity check, the request, decoding and
 * both code checks all end as a failed Result, logged once in onFailure. The payload is returned
 * only when the HTTP status and the envelope's code both equal HttpCodes.OK.
 */
package com.fendelor.domain.apiService.payment

import com.fendelor.data.data.annotations.HttpCodes
import com.fendelor.data.data.base.BaseData
import com.fendelor.data.data.payment.OrderRequest
import com.fendelor.data.data.payment.PaymentInitResponse
import com.fendelor.domain.repository.base.BaseRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoInternetException
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.util.reflect.typeInfo

suspend fun BaseRepository.getPaymentApps(
    paymentApi: PaymentApi,
    orderRequest: OrderRequest
): Result<PaymentInitResponse?> {
    return runCatching {

        // Fails before any request is built; NoInternetException becomes the Result failure.
        if (!networkManager.isInternetAvailable()) throw NoInternetException()

        val httpClient = paymentApi.httpClient
        val url = "payments/v1/get/payment/apps"
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.Post
        builder.url(url)
        // addparams is resolved with paymentApi as receiver and is given no extra parameters here.
        with(paymentApi) { builder.addparams(emptyArray()) }
        builder.body = orderRequest
        builder.bodyType = typeInfo<OrderRequest>()
        builder.method = HttpMethod.Post
        val httpResponse = HttpStatement(builder, httpClient).execute()

        Log.d("BaseApiCall", httpResponse.version.toString())
        Log.d("BaseApiCall", httpResponse.version.toString())

        // Decoding comes before the status checks, so an error response whose body does not fit
        // the envelope fails here with a decoding exception instead of a code-based one.
        val response: BaseData<PaymentInitResponse> =
            httpResponse.body<BaseData<PaymentInitResponse>>()

        Log.d(
            "BaseRepository",
            "getNormalResponseKtor: url -> " + httpResponse.call.request.url
        )
        Log.d(
            "BaseRepository",
            "getNormalResponseKtor: headers -> " + httpResponse.call.request.headers
        )
        Log.d(
            "BaseRepository",
            "getNormalResponseKtor: request body -> " + httpResponse.call.request.content
        )
        Log.d("BaseRepository", "getNormalResponseKtor: body -> $response")

        if (httpResponse.status.value != HttpCodes.OK) {
            throw throwExceptionBasedOnResponseCode(response.code, response.message ?: "")
        }
        // Catches a 200 response whose envelope still reports a non-OK code; the HTTP status text
        // is used when the message is null.
        if (response.code.let { it != HttpCodes.OK }) {
            throw throwExceptionBasedOnResponseCode(
                response.code,
                response.message ?: httpResponse.status.description
            )
        }

        return@runCatching response.data

    }.onFailure {
        Log.e("BaseRepository", "getNormalResponseKtor: exception ", it)
    }
}
