/*
 * Fetches the wallet balance for one wallet type and returns it as a Result, turning missing
 * connectivity, parse errors and non-OK codes into failures. It checks the network, sends a GET
 * with walletType as a parameter and parses the BaseData envelope. It then checks the HTTP status
 * before the envelope's own code.
 */
package com.fendelor.domain.apiService.payment


import com.fendelor.data.data.annotations.HttpCodes
import io.ktor.client.statement.request
import com.fendelor.data.data.base.BaseData
import com.fendelor.data.data.payment.WalletBalanceResponse
import com.fendelor.domain.repository.base.BaseRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoInternetException

import io.ktor.client.call.body

suspend fun fetchWalletBalance(
    repository: BaseRepository,
    api: PaymentApi,
    walletType: String
): Result<WalletBalanceResponse?> {
    // Every exception thrown inside the block, including NoInternetException, becomes
    // Result.failure; onFailure only logs it and passes the same Result on.
    return runCatching {
        if (!repository.networkManager.isInternetAvailable()) throw NoInternetException()
        val response = api.httpGet("payments/v1/wallet/balance", "walletType" to walletType)
        // The envelope is parsed before any status check, so an error response must still
        // deserialize as BaseData, or the parse error becomes the failure.
        val body = response.body<BaseData<WalletBalanceResponse>>()
        Log.d("BaseRepository", "getNormalResponseKtor: url -> " + response.request.url)
        Log.d("BaseRepository", "getNormalResponseKtor: headers -> " + response.request.headers)
        Log.d("BaseRepository", "getNormalResponseKtor: request body -> " + response.request.content)
        Log.d("BaseRepository", "getNormalResponseKtor: body -> $body")
        if (response.status.value != HttpCodes.OK) {
            throw repository.throwExceptionBasedOnResponseCode(body.code, body.message ?: "")
        }
        if (body.code != HttpCodes.OK) {
            throw repository.throwExceptionBasedOnResponseCode(
                body.code,
                body.message ?: response.status.description
            )
        }
        body.data
    }.onFailure { Log.e("BaseRepository", "getNormalResponseKtor: exception ", it) }
}
