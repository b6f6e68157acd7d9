/*
 * Fetches the general purchase options the same way as the chat request, with an extra source
 * parameter. It checks connectivity, sends a GET with screen type, user id, time left, recharge
 * pack type and source, and decodes the reply into a BaseData envelope. After debug logging, two
 * status checks run before the payload is returned, and a failure at any step becomes a failed,
 * logged Result.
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

suspend fun BaseRepository.getSkus(
    paymentApi: PaymentApi,
    screenType: String,
    userId: Long,
    timeLeft: Long,
    rechargePackType: String,
    source: String
): Result<SkuListResponse?> {
    return runCatching {
        if (!networkManager.isInternetAvailable()) throw NoInternetException()
        val response = paymentApi.httpGet(
            "payments/v1/get/skus",
            "screenType" to screenType,
            "userId" to userId,
            "timeLeft" to timeLeft,
            "rechargePackType" to rechargePackType,
            "source" to source
        )
        val body = response.body<BaseData<SkuListResponse>>()
        Log.d("BaseRepository", "getNormalResponseKtor: url -> ${response.request.url}")
        Log.d("BaseRepository", "getNormalResponseKtor: headers -> ${response.request.headers.names()}")
        Log.d("BaseRepository", "getNormalResponseKtor: request body -> ${response.request.content}")
        Log.d("BaseRepository", "getNormalResponseKtor: body -> $body")
        // Both the HTTP status and the code inside the envelope must be 200.
        if (response.status.value != HttpCodes.OK) {
            // A non-200 HTTP status wins even when the envelope code is 200, and a missing message
            // then becomes an empty string, not the status description.
            throw throwExceptionBasedOnResponseCode(body.code, body.message ?: "")
        }
        if (body.code != HttpCodes.OK) {
            throw throwExceptionBasedOnResponseCode(body.code, body.message ?: response.status.description)
        }
        // This may be null while the call still succeeds, since the Result carries a nullable
        // payload.
        body.data
    }.onFailure {
        Log.e("BaseRepository", "getNormalResponseKtor: exception ", it)
    }
}
