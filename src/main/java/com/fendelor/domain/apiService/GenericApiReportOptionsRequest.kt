/*
 * Loads the rating-and-report options for a creator or non-creator and a report type, and returns
 * them in a Result. It follows the same sequence as the other GET helpers in this package: offline
 * check, request, decode into BaseData, log, then reject non-OK transport or envelope codes
 * through throwExceptionBasedOnResponseCode.
 */
package com.fendelor.domain.apiService

import com.fendelor.data.data.base.BaseData
import com.fendelor.data.remote.call.ReportOptionsMainResponse
import com.fendelor.domain.repository.base.BaseRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoInternetException
import io.ktor.client.call.body
import io.ktor.client.statement.request
import io.ktor.http.HttpStatusCode

suspend fun BaseRepository.fetchReportOptionsResult(
    api: GenericApi,
    isCreator: Boolean,
    type: String,
): Result<ReportOptionsMainResponse?> {
    return try {
        if (!(this.networkManager.isInternetAvailable())) {
            throw NoInternetException()
        }
        val response = api.httpGet(
            "call-service/v1/ratingAndReport/options",
            "isCreator" to isCreator,
            "type" to type,
        )
        val body = response.body<BaseData<ReportOptionsMainResponse?>>()

        Log.d("BaseRepository", "getNormalResponseKtor: url -> ${response.request.url}")
        Log.d("BaseRepository", "getNormalResponseKtor: headers -> ${response.request.headers}")
        Log.d("BaseRepository", "getNormalResponseKtor: request body -> ${response.request.content}")

        Log.d("BaseRepository", "getNormalResponseKtor: body -> $body")

        if (response.status.value != HttpStatusCode.OK.value) { //WEB status code
            // With a null message the exception gets an empty string here, whereas the envelope
            // check below falls back to the HTTP status description.
            throw this.throwExceptionBasedOnResponseCode(body.code, body.message ?: "")
        }
        if (body.code?.toInt() != HttpStatusCode.OK.value) { //API status code
            throw this.throwExceptionBasedOnResponseCode(
                body.code,
                body.message ?: response.status.description
            )
        }
        Result.success(body.data)
    } catch (exception: Throwable) {
        // Catching Throwable means decoding errors and the mapped status exceptions alike end up
        // as Result.failure.
        Log.e("BaseRepository", "getNormalResponseKtor: exception ", exception)
        Result.failure(exception)
    }
}
