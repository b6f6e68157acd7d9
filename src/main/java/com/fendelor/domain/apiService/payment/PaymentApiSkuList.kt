/*
 * Requests the SKU list for a chat screen with one GET, passing screen type, time left, host id
 * and recharge pack type as named parameters. The Result fails on no connection, a decode error, a
 * non-OK HTTP status or a non-OK envelope code.
 */
package com.fendelor.domain.apiService.payment

import com.fendelor.data.data.annotations.HttpCodes
import io.ktor.client.statement.request
import com.fendelor.data.data.base.BaseData
import com.fendelor.data.data.payment.SkuListResponse
import com.fendelor.domain.repository.base.BaseRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoInternetException
import io.ktor.client.call.body

suspend fun PaymentApi.getSkuListResult(
    repository: BaseRepository,
    screenType: String,
    timeLeft: Long,
    hostId: Long,
    rechargePackType: String
): Result<SkuListResponse?> = runCatching {
    if (!repository.networkManager.isInternetAvailable()) {
        throw NoInternetException()
    }

    // hostId is sent under the name userId.
    val response = httpGet(
        "payments/v1/get/skus/chat",
        "screenType" to screenType,
        "timeLeft" to timeLeft,
        "userId" to hostId,
        "rechargePackType" to rechargePackType
    )

    val body: BaseData<SkuListResponse> = response.body()

    Log.d(
        "BaseRepository",
        "getNormalResponseKtor: url -> ${response.request.url}"
    )
    Log.d(
        "BaseRepository",
        "getNormalResponseKtor: headers -> ${response.request.headers}"
    )
    Log.d(
        "BaseRepository",
        "getNormalResponseKtor: request body -> ${response.request.content}"
    )
    Log.d("BaseRepository", "getNormalResponseKtor: body -> $body")

    // A non-OK HTTP status is reported with the envelope's code and message, falling back to an
    // empty message.
    if (response.status.value != HttpCodes.OK) {
        throw repository.throwExceptionBasedOnResponseCode(body.code, body.message ?: "")
    }
    // Catches a 200 reply whose envelope code still signals an error; here a missing message falls
    // back to the HTTP status description.
    if (body.code != HttpCodes.OK) {
        throw repository.throwExceptionBasedOnResponseCode(
            body.code,
            body.message ?: response.status.description
        )
    }

    body.data
}.also { result ->
    result.onFailure { exception ->
        Log.d("BaseRepository", "getNormalResponseKtor: exception $exception")
    }
}
