/*
 * Sends a VPA string to the server for verification and returns the decoded
 * VpaVerificationResponse as a Result. After checking connectivity, it passes the VPA in a single
 * "vpa" pair to httpGet and decodes the reply into a BaseData envelope. It returns the data only
 * when the HTTP status and the envelope code both equal HttpCodes.OK. Every other outcome becomes
 * a failed Result through runCatching.
 */
package com.fendelor.domain.apiService.payment


import com.fendelor.data.data.annotations.HttpCodes
import com.fendelor.data.data.base.BaseData
import com.fendelor.data.data.payment.VpaVerificationResponse
import com.fendelor.domain.repository.base.BaseRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoInternetException

import io.ktor.client.statement.request
import io.ktor.util.reflect.typeInfo

suspend fun PaymentApi.getVpaVerification(
    baseRepository: BaseRepository,
    vpa: String
): Result<VpaVerificationResponse?> {
    return runCatching {
        if (!baseRepository.networkManager.isInternetAvailable()) {
            throw NoInternetException()
        }
        // The caller's vpa value is handed to httpGet unchanged, under the key "vpa".
        val response = httpGet(
            "payments/v1/verify/vpa",
            "vpa" to vpa
        )
        val rawBody = response.call
        val body = rawBody.bodyNullable(typeInfo<BaseData<VpaVerificationResponse>>()) as BaseData<VpaVerificationResponse>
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
        if (response.status.value == HttpCodes.OK) {
            if (body.code == HttpCodes.OK) {
                // The labelled return leaves only the runCatching block, so the data becomes the
                // success value of the Result.
                return@runCatching body.data
            } else {
                throw baseRepository.throwExceptionBasedOnResponseCode(
                    body.code, body.message ?: response.status.description
                )
            }
        } else {
            // On a non-200 status the envelope code is still used, and a missing message becomes
            // an empty string instead of the status description.
            throw baseRepository.throwExceptionBasedOnResponseCode(
                body.code, body.message ?: ""
            )
        }
    }.onFailure {
        // onFailure only logs the error and hands back the same failed Result; it does not recover
        // from it.
        Log.e("BaseRepository", "getNormalResponseKtor: exception ", it)
    }
}
