/*
 * Fetches the host's payment details with a GET that sends no extra parameters and returns them as
 * a Result. It follows the same steps as the coupon call: an offline check, envelope decoding,
 * debug logging, then a two-level status check. Any failure, including one thrown on purpose, is
 * caught by runCatching and logged once before the Result is returned.
 */
package com.fendelor.domain.apiService.payment


import com.fendelor.data.data.annotations.HttpCodes
import com.fendelor.data.data.base.BaseData
import com.fendelor.data.data.payment.HostPaymentDataResponse
import com.fendelor.domain.repository.base.BaseRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoInternetException

import io.ktor.client.statement.request
import io.ktor.util.reflect.typeInfo

suspend fun PaymentApi.getPaymentDetails(
    baseRepository: BaseRepository
): Result<HostPaymentDataResponse?> {
    return runCatching {
        if (!baseRepository.networkManager.isInternetAvailable()) {
            throw NoInternetException()
        }
        val response = httpGet("payments/v1/get/payment/details")
        val rawBody = response.call
        val body = rawBody.bodyNullable(typeInfo<BaseData<HostPaymentDataResponse>>()) as BaseData<HostPaymentDataResponse>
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
        // The response is logged before the status checks, so error replies are recorded as well
        // as successful ones.
        Log.d("BaseRepository", "getNormalResponseKtor: body -> $body")
        if (response.status.value == HttpCodes.OK) {
            if (body.code == HttpCodes.OK) {
                // The data can be null even on success, which is why the Result holds a nullable
                // HostPaymentDataResponse.
                return@runCatching body.data
            } else {
                // The helper builds the exception and this line throws it; a missing envelope
                // message falls back to the HTTP reason phrase.
                throw baseRepository.throwExceptionBasedOnResponseCode(
                    body.code, body.message ?: response.status.description
                )
            }
        } else {
            throw baseRepository.throwExceptionBasedOnResponseCode(
                body.code, body.message ?: ""
            )
        }
    }.onFailure {
        Log.e("BaseRepository", "getNormalResponseKtor: exception ", it)
    }
}
