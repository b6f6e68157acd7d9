/*
 * Asks the call service for a random call with a creator and returns the decoded payload wrapped
 * in a Result. It checks connectivity, sends a body-less POST, decodes the BaseData envelope and
 * logs the request and response. It then rejects a non-OK HTTP status and a non-OK envelope code,
 * in that order, and turns every error thrown inside the try, the no-internet case included, into
 * Result.failure.
 */
package com.fendelor.domain.apiService.call

import com.fendelor.data.data.annotations.HttpCodes
import com.fendelor.data.data.base.BaseData
import com.fendelor.data.remote.call.UserCallRandomDataRemote
import com.fendelor.domain.repository.base.BaseRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoInternetException

import io.ktor.client.call.body
import io.ktor.client.statement.request

suspend fun BaseRepository.requestRandomUserCall(api: UserCallApi, creatorId: Long, source: String): Result<UserCallRandomDataRemote?> {
    return try {

        if(!networkManager.isInternetAvailable()){
            throw NoInternetException()
        }

        val response = api.httpPostWithoutBody("call-service/v1/call/request/random", Pair("creatorId",creatorId), Pair("source", source))
        // The body is decoded before either status check, so an error response that doesn't fit
        // the envelope fails here and surfaces as a decoding error rather than a code-based
        // exception.
        val baseData = response.body<BaseData<UserCallRandomDataRemote>>()
        Log.d("BaseRepository", "getNormalResponseKtor: url -> " + response.request.url)
        Log.d("BaseRepository", "getNormalResponseKtor: headers -> " + response.request.headers)
        Log.d("BaseRepository", "getNormalResponseKtor: request body -> " + response.request.content)
        Log.d("BaseRepository", "getNormalResponseKtor: body -> " + baseData)
        if (response.status.value != HttpCodes.OK) {
            throw throwExceptionBasedOnResponseCode(baseData.code, baseData.message ?: "")
        }
        if (baseData.code != HttpCodes.OK) {
            throw throwExceptionBasedOnResponseCode(baseData.code, baseData.message ?: response.status.description)
        }
        val data = baseData.data
        Result.success(data)
    } catch (e: Throwable) {
        Log.e("BaseRepository", "getNormalResponseKtor: exception ", e)
        Result.failure(e)
    }
}
