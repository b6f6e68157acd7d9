/*
 * Asks the call service to mark the creator online with a bodiless POST and returns the decoded
 * CreatorGoOnlineResponse wrapped in a Result. Control passes through a connectivity check, the
 * request, decoding of the BaseData envelope, debug logging and a two-level status check. Every
 * thrown error is turned into Result.failure.
 */
package com.fendelor.domain.apiService.call

import com.fendelor.data.data.annotations.HttpCodes
import io.ktor.client.statement.request
import com.fendelor.data.data.base.BaseData
import com.fendelor.data.remote.call.CreatorGoOnlineResponse
import com.fendelor.domain.repository.base.BaseRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoInternetException
import io.ktor.client.call.body

internal suspend fun setCreatorOnline(
    repository: BaseRepository,
    api: CreatorCallApi
): Result<CreatorGoOnlineResponse?> {
    return try {
        if (!repository.networkManager.isInternetAvailable()) throw NoInternetException()
        val response = api.httpPostWithoutBody("call-service/v1/online/status")
        // The envelope is decoded before any status check, so an error reply that does not match
        // BaseData fails here with the decoding exception rather than a mapped one.
        val responseData = response.body<BaseData<CreatorGoOnlineResponse>>()
        Log.d("BaseRepository", "getNormalResponseKtor: url -> ${response.request.url}")
        Log.d("BaseRepository", "getNormalResponseKtor: headers -> ${response.request.headers}")
        Log.d("BaseRepository", "getNormalResponseKtor: request body -> ${response.request.content}")
        Log.d("BaseRepository", "getNormalResponseKtor: body -> $responseData")
        if (response.status.value == HttpCodes.OK) {
            if (responseData.code == HttpCodes.OK) {
                Result.success(responseData.data)
            } else {
                throw repository.throwExceptionBasedOnResponseCode(
                    responseData.code,
                    responseData.message ?: response.status.description
                )
            }
        } else {
            // With no message on a non-200 status, an empty string is passed; the branch above
            // falls back to the HTTP status description instead.
            throw repository.throwExceptionBasedOnResponseCode(
                responseData.code,
                responseData.message ?: ""
            )
        }
    } catch (e: Throwable) {
        Log.e("BaseRepository", "getNormalResponseKtor: exception ", e)
        Result.failure(e)
    }
}
