/*
 * Fetches the creator's call summary from the call service and returns it as a Result instead of
 * throwing. The request is sent only when the network manager reports connectivity. The reply is
 * decoded into a BaseData envelope and logged. It is accepted only when both the HTTP status and
 * the envelope code equal HttpCodes.OK.
 */
package com.fendelor.domain.apiService.call

import com.fendelor.data.data.annotations.HttpCodes
import io.ktor.client.statement.request
import com.fendelor.data.data.base.BaseData
import com.fendelor.data.data.payment.CallSummaryResponse
import com.fendelor.domain.repository.base.BaseRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoInternetException
import io.ktor.client.call.body

internal suspend fun getCallSummary(
    repository: BaseRepository,
    api: CreatorCallApi
): Result<CallSummaryResponse?> {
    return try {
        // Failing fast here skips the request entirely; the NoInternetException is caught below
        // and returned as a failure like any other error.
        if (!repository.networkManager.isInternetAvailable()) throw NoInternetException()
        val response = api.httpGet("call-service/v1/creators/call/summary")
        val responseData = response.body<BaseData<CallSummaryResponse>>()
        Log.d("BaseRepository", "getNormalResponseKtor: url -> ${response.request.url}")
        Log.d("BaseRepository", "getNormalResponseKtor: headers -> ${response.request.headers}")
        Log.d("BaseRepository", "getNormalResponseKtor: request body -> ${response.request.content}")
        Log.d("BaseRepository", "getNormalResponseKtor: body -> $responseData")
        if (response.status.value == HttpCodes.OK) {
            // A 200 transport status whose envelope code differs from HttpCodes.OK still becomes a
            // failure, built from the envelope code and message.
            if (responseData.code == HttpCodes.OK) {
                Result.success(responseData.data)
            } else {
                throw repository.throwExceptionBasedOnResponseCode(
                    responseData.code,
                    responseData.message ?: response.status.description
                )
            }
        } else {
            throw repository.throwExceptionBasedOnResponseCode(
                responseData.code,
                responseData.message ?: ""
            )
        }
    } catch (e: Throwable) {
        // Every Throwable ends here, including decoding errors, so callers receive Result.failure
        // and never an exception.
        Log.e("BaseRepository", "getNormalResponseKtor: exception ", e)
        Result.failure(e)
    }
}
