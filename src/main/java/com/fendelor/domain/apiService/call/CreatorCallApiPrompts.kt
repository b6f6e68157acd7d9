/*
 * Loads call prompts of the given type from the call service and returns them as a Result. The
 * reply goes through the same connectivity check, BaseData decoding, logging and
 * HTTP-plus-envelope status checks, and any throwable becomes Result.failure.
 */
package com.fendelor.domain.apiService.call

import com.fendelor.data.data.annotations.HttpCodes
import io.ktor.client.statement.request
import com.fendelor.data.data.base.BaseData
import com.fendelor.data.remote.call.CreatorCallPromptsResponse
import com.fendelor.domain.repository.base.BaseRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoInternetException
import io.ktor.client.call.body

internal suspend fun getCreatorCallPrompts(
    repository: BaseRepository,
    api: CreatorCallApi,
    type: String
): Result<CreatorCallPromptsResponse?> {
    return try {
        if (!repository.networkManager.isInternetAvailable()) throw NoInternetException()
        // The type argument is handed to httpGet as a name-value pair under the key "type".
        val response = api.httpGet("call-service/v1/prompts", "type" to type)
        val responseData = response.body<BaseData<CreatorCallPromptsResponse>>()
        Log.d("BaseRepository", "getNormalResponseKtor: url -> ${response.request.url}")
        Log.d("BaseRepository", "getNormalResponseKtor: headers -> ${response.request.headers}")
        Log.d("BaseRepository", "getNormalResponseKtor: request body -> ${response.request.content}")
        Log.d("BaseRepository", "getNormalResponseKtor: body -> $responseData")
        if (response.status.value == HttpCodes.OK) {
            if (responseData.code == HttpCodes.OK) {
                // data may be null inside a successful envelope, so a success Result can still
                // hold null.
                Result.success(responseData.data)
            } else {
                throw repository.throwExceptionBasedOnResponseCode(
                    responseData.code,
                    responseData.message ?: response.status.description
                )
            }
        } else {
            // The exception built from the envelope code and message is thrown so that the catch
            // below wraps it like every other error.
            throw repository.throwExceptionBasedOnResponseCode(
                responseData.code,
                responseData.message ?: ""
            )
        }
    } catch (e: Throwable) {
        // The error is logged before wrapping, so failures stay visible even when a caller ignores
        // the Result.
        Log.e("BaseRepository", "getNormalResponseKtor: exception ", e)
        Result.failure(e)
    }
}
