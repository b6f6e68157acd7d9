/*
 * Fetches saved UPI details with a GET and returns them as a Result, using the same connectivity
 * check, envelope decoding and two-level status check as the checkout call.
 */
package com.fendelor.domain.apiService.payment

import android.util.Log as AndroidLog
import com.fendelor.data.data.annotations.HttpCodes
import com.fendelor.data.data.base.BaseData
import com.fendelor.data.remote.payment.SavedUpiResponse
import com.fendelor.domain.repository.base.BaseRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoInternetException
import io.ktor.client.call.body
import io.ktor.client.statement.request

internal suspend fun BaseRepository.getSavedUpiResponse(
    api: PaymentApi
): Result<SavedUpiResponse?> {
    return runCatching {
        if (networkManager.isInternetAvailable()) {
            // The GET is sent through PaymentApi.httpGet, whose response is decoded and checked
            // below.
            val response = api.httpGet("payments/v1/get/upi")
            val body: BaseData<SavedUpiResponse> = response.body()
            Log.d("BaseRepository", "getNormalResponseKtor: url -> " + response.request.url)
            Log.d("BaseRepository", "getNormalResponseKtor: headers -> " + response.request.headers)
            Log.d("BaseRepository", "getNormalResponseKtor: request body -> " + response.request.content)
            Log.d("BaseRepository", "getNormalResponseKtor: body -> $body")

            // Success needs both the HTTP status and body.code to equal HttpCodes.OK. For example,
            // an OK HTTP status with any other code throws, using the body message or, if that is
            // absent, the status description.
            if (response.status.value == HttpCodes.OK) {
                if (body.code?.toInt() == HttpCodes.OK) {
                    return Result.success(body.data)
                } else {
                    throw throwExceptionBasedOnResponseCode(body.code, body.message ?: response.status.description)
                }
            } else {
                throw throwExceptionBasedOnResponseCode(body.code, body.message?: "")
            }
        } else {
            // This is thrown inside runCatching, so an offline call sends no request and returns a
            // failed Result that onFailure logs.
            throw NoInternetException()
        }

    }.onFailure { throwable ->
        AndroidLog.e("BaseRepository", "getNormalResponseKtor: exception ", throwable)
    }
}
