/*
 * Asks the server for an available coupon for one SKU code and returns it wrapped in a Result. The
 * device must be online before the GET is sent. The reply is decoded into a BaseData envelope and
 * logged, and the data is returned only when both the HTTP status and the envelope code are OK.
 * Everything runs inside runCatching, so the offline check, decoding errors and mapped server
 * errors all come back as a failed Result.
 */
package com.fendelor.domain.apiService.payment


import com.fendelor.data.data.annotations.HttpCodes
import com.fendelor.data.data.base.BaseData
import com.fendelor.data.remote.payment.AvailableCouponRemoteResponse
import com.fendelor.domain.repository.base.BaseRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoInternetException

import io.ktor.client.statement.request
import io.ktor.util.reflect.typeInfo

suspend fun PaymentApi.getCoupon(
    baseRepository: BaseRepository,
    skuCode: String
    ): Result<AvailableCouponRemoteResponse?> {
    return runCatching {
        // Fails before any request is made, so an offline device never reaches httpGet.
        if (!baseRepository.networkManager.isInternetAvailable()) {
            throw NoInternetException()
        }
        val response = httpGet(
            "payments/v1/get/coupon",
            "skc" to skuCode
        )
        val rawBody = response.call
        // The decoded envelope is cast to non-null, so a missing body fails here and ends up as a
        // failed Result.
        val body = rawBody.bodyNullable(typeInfo<BaseData<AvailableCouponRemoteResponse>>()) as BaseData<AvailableCouponRemoteResponse>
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
        // For example, a 200 reply whose envelope code differs from HttpCodes.OK still goes to the
        // exception branch.
        if (response.status.value == HttpCodes.OK) {
            if (body.code == HttpCodes.OK) {
                return@runCatching body.data
            } else {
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
