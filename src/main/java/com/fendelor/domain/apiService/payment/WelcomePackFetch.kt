/*
 * Fetches the welcome pack with a parameterless GET and wraps the outcome in a Result. It runs the
 * connectivity check, the request, the envelope parse and debug logging of the request and body.
 * Then it checks the HTTP status and the envelope code.
 */
package com.fendelor.domain.apiService.payment


import com.fendelor.data.data.annotations.HttpCodes
import io.ktor.client.statement.request
import com.fendelor.data.data.base.BaseData
import com.fendelor.data.data.payment.WelcomePackResponse
import com.fendelor.domain.repository.base.BaseRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoInternetException

import io.ktor.client.call.body

suspend fun fetchWelcomePack(repository: BaseRepository, api: PaymentApi): Result<WelcomePackResponse?> {
    return runCatching {
        if (!repository.networkManager.isInternetAvailable()) throw NoInternetException()
        val response = api.httpGet("payments/v1/get/welcome/pack")
        val body = response.body<BaseData<WelcomePackResponse>>()
        Log.d("BaseRepository", "getNormalResponseKtor: url -> " + response.request.url)
        Log.d("BaseRepository", "getNormalResponseKtor: headers -> " + response.request.headers)
        Log.d("BaseRepository", "getNormalResponseKtor: request body -> " + response.request.content)
        Log.d("BaseRepository", "getNormalResponseKtor: body -> $body")
        // A non-OK HTTP status is checked before the envelope code; a null message becomes an
        // empty string here.
        if (response.status.value != HttpCodes.OK) {
            throw repository.throwExceptionBasedOnResponseCode(body.code, body.message ?: "")
        }
        if (body.code != HttpCodes.OK) {
            throw repository.throwExceptionBasedOnResponseCode(
                body.code,
                body.message ?: response.status.description
            )
        }
        // Reached only when both codes equal HttpCodes.OK; a null data field yields a successful
        // Result holding null.
        body.data
    }.onFailure { Log.e("BaseRepository", "getNormalResponseKtor: exception ", it) }
}
