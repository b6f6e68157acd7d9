/*
 * Fetches the chat purchase options from the payment service. After a connectivity check it sends
 * a GET carrying screen type, user id, time left and recharge pack type, then decodes the reply as
 * a BaseData envelope and logs the request and reply. It returns the payload only when both status
 * codes pass, and every thrown error ends up as a failed, logged Result.
 */
package com.fendelor.domain.apiService.payment

import com.fendelor.data.data.annotations.HttpCodes
import com.fendelor.data.data.base.BaseData
import com.fendelor.data.data.payment.SkuListResponse
import com.fendelor.domain.repository.base.BaseRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoInternetException
import io.ktor.client.call.body
import io.ktor.client.statement.request

suspend fun BaseRepository.getChatSkus(
    paymentApi: PaymentApi,
    screenType: String,
    userId: Long,
    timeLeft: Long,
    rechargePackType: String
): Result<SkuListResponse?> {
    return runCatching {
        if (!networkManager.isInternetAvailable()) throw NoInternetException()
        val response = paymentApi.httpGet(
            "payments/v1/get/skus/chat",
            "screenType" to screenType,
            "userId" to userId,
            "timeLeft" to timeLeft,
            "rechargePackType" to rechargePackType
        )
        // The body is decoded before the status checks, so an error reply that does not parse
        // fails with the decoding exception instead.
        val body = response.body<BaseData<SkuListResponse>>()
        Log.d("BaseRepository", "getNormalResponseKtor: url -> ${response.request.url}")
        Log.d("BaseRepository", "getNormalResponseKtor: headers -> ${response.request.headers.names()}")
        Log.d("BaseRepository", "getNormalResponseKtor: request body -> ${response.request.content}")
        Log.d("BaseRepository", "getNormalResponseKtor: body -> $body")
        // Both the HTTP status and the code inside the envelope must be 200.
        if (response.status.value != HttpCodes.OK) {
            throw throwExceptionBasedOnResponseCode(body.code, body.message ?: "")
        }
        if (body.code != HttpCodes.OK) {
            // Example: HTTP 200 with code 401 and no message builds the exception from 401 and the
            // status description of 200.
            throw throwExceptionBasedOnResponseCode(body.code, body.message ?: response.status.description)
        }
        body.data
    }.onFailure {
        Log.e("BaseRepository", "getNormalResponseKtor: exception ", it)
    }
}
