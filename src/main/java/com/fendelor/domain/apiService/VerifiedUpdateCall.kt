/*
 * Sends a body-less PUT to the verified-update endpoint through GenericApi.httpPut and maps the
 * reply into a Result. It follows the same steps as the language update: connectivity check,
 * request, BaseData envelope decoding, then an HTTP status check followed by an envelope code
 * check. Failures become exceptions from the repository. The catch logs them and returns
 * Result.failure.
 */
package com.fendelor.domain.apiService


import com.fendelor.data.data.annotations.HttpCodes
import com.fendelor.data.data.base.BaseData
import com.fendelor.data.remote.call.EmptyDataResponse
import com.fendelor.domain.repository.base.BaseRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoInternetException

import io.ktor.client.call.body
import io.ktor.client.statement.request

import kotlin.Pair
import kotlin.Result

private const val TAG = "BaseRepository"

class VerifiedUpdateCall(
    private val repository: BaseRepository,
    private val api: GenericApi
) {

    suspend operator fun invoke(): Result<EmptyDataResponse?> {
        return try {
            if (repository.networkManager.isInternetAvailable().not())
                throw NoInternetException()

            // Spread into httpPut as varargs; while it is empty, only the path is passed.
            val params = arrayOf<Pair<String, Any?>>(
            )
            val response = api.httpPut("userservice/v1/update/verified", *params)
            // Decoded before the checks so that the code and message of an error reply can build
            // the exception.
            val bodyResult: BaseData<EmptyDataResponse> = response.body<BaseData<EmptyDataResponse>>()


            Log.d(TAG, "getNormalResponseKtor: url -> " + response.request.url)
            Log.d(TAG, "getNormalResponseKtor: headers -> " + response.request.headers)
            Log.d(TAG, "getNormalResponseKtor: request body -> " + response.request.content)
            Log.d(TAG, "getNormalResponseKtor: body -> $bodyResult")
            if (response.status.value != HttpCodes.OK) {
                throw repository.throwExceptionBasedOnResponseCode(
                    bodyResult.code,
                    bodyResult.message ?: ""
                )
            }

            // A null or non-OK envelope code fails even when the HTTP status was OK; the message
            // falls back to the status description.
            if (bodyResult.code?.toInt() != HttpCodes.OK) {
                throw repository.throwExceptionBasedOnResponseCode(
                    bodyResult.code,
                    bodyResult.message ?: response.status.description
                )
            }

            // A null data field is still returned as success.
            return Result.success(bodyResult.data)
        } catch (e: Throwable) {
            Log.e(TAG, "getNormalResponseKtor: exception ", e)
            return Result.failure(e)
        }
    }
}
