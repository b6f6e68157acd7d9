/*
 * Checks connectivity, POSTs to the KYC status endpoint, decodes the wrapped response and returns
 * its data inside a Result. The HTTP status is checked first and the envelope's own code second,
 * and both must equal HttpCodes.OK for success.
 */
package com.fendelor.domain.apiService.payment

import com.fendelor.data.data.annotations.HttpCodes
import io.ktor.client.statement.request
import io.ktor.client.call.body
import com.fendelor.data.data.base.BaseData
import com.fendelor.data.remote.payout.KycStatusResponse
import com.fendelor.domain.repository.base.BaseRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoInternetException

/**
 * POST payments/kyc/status — Retrieves the current KYC verification status.
 */
suspend fun PaymentApi.fetchKycStatus(repository: BaseRepository): Result<KycStatusResponse?> {
    // runCatching turns the no-internet exception and every error thrown below into
    // Result.failure, and onFailure then logs it.
    return kotlin.runCatching {
        if (!repository.networkManager.isInternetAvailable()) throw NoInternetException()

        val response = httpPost("payments/kyc/status")

        // The body is decoded before any status check so that the envelope's code and message can
        // be used to build the error.
        val body = response.body<BaseData<KycStatusResponse?>>()
        Log.log("BaseRepository", "getNormalResponseKtor: url -> ${response.request.url}")
        Log.log("BaseRepository", "getNormalResponseKtor: headers -> ${response.request.headers}")
        Log.log("BaseRepository", "getNormalResponseKtor: request body -> ${response.request.content}")
        Log.log("BaseRepository", "getNormalResponseKtor: body -> $body")


        if (response.status.value == HttpCodes.OK) {
            if (body.code == HttpCodes.OK) {
                body.data
            } else {
                // HTTP was OK but the envelope code was not, so a missing message falls back to
                // the HTTP status description.
                throw repository.throwExceptionBasedOnResponseCode(
                    body.code,
                    body.message ?: response.status.description
                )
            }
        } else {
            // On a non-OK HTTP status, a missing message falls back to an empty string rather than
            // the status description.
            throw repository.throwExceptionBasedOnResponseCode(
                body.code,
                body.message ?: ""
            )
        }

    }.onFailure {
        Log.e("BaseRepository", "getNormalResponseKtor: exception ", it)
    }
}
