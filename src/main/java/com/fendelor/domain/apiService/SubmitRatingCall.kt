/*
 * Posts a rating for a call and wraps the outcome in a Result, so callers get failures as values
 * instead of thrown exceptions. Connectivity is checked first through the repository's
 * networkManager. The request is then built on the api's httpClient with addparams, and the reply
 * is parsed as BaseData before its codes are checked. The parsed data, which may be null, is the
 * success value, and any failure is logged once and returned unchanged.
 */
package com.fendelor.domain.apiService

import com.fendelor.data.data.annotations.HttpCodes
import com.fendelor.data.data.base.BaseData
import com.fendelor.data.remote.apiBody.SubmitRatingBody
import com.fendelor.data.remote.call.EmptyDataResponse
import com.fendelor.domain.repository.base.BaseRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoInternetException
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.request
import io.ktor.http.HttpMethod

suspend fun BaseRepository.submitRatingCall(
    api: GenericApi,
    body: SubmitRatingBody?,
    callId: Long,
    type: String
): Result<EmptyDataResponse?> {
    val result: Result<EmptyDataResponse?> = runCatching {
        // Checking here means no request is built or sent while offline, and the
        // NoInternetException becomes the Result's failure.
        if (!networkManager.isInternetAvailable()) throw NoInternetException()

        val httpClient = api.httpClient
        val url = "call-service/v1/rating"
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.Post
        builder.url(url)
        with(api) { builder.addparams(arrayOf("cid" to callId, "type" to type)) }
        // With a null body, the request carries only the cid and type parameters.
        if (body != null) {
            builder.setBody(body)
        }
        builder.method = HttpMethod.Post
        val response: HttpResponse = HttpStatement(builder, httpClient).execute()
        Log.d("BaseApiCall", response.status.toString())
        Log.d("BaseApiCall", response.status.toString())

        // The body is parsed before the status checks so its code and message can feed the
        // exception; if parsing fails, that error becomes the failure instead.
        val baseData = response.body<BaseData<EmptyDataResponse>>()
        Log.d("BaseRepository", "getNormalResponseKtor: url -> " + response.request.url)
        Log.d("BaseRepository", "getNormalResponseKtor: headers -> " + response.request.headers)
        Log.d("BaseRepository", "getNormalResponseKtor: request body -> " + response.request.content)
        Log.d("BaseRepository", "getNormalResponseKtor: body -> $baseData")

        // HTTP status and the code inside the body must both be 200
        if (response.status.value != HttpCodes.OK) {
            throw throwExceptionBasedOnResponseCode(baseData.code, baseData.message ?: "")
        }
        // This catches replies with HTTP 200 but an error code in the body. For example, body code
        // 401 with no message uses the status description OK as the message.
        if (baseData.code != HttpCodes.OK) {
            throw throwExceptionBasedOnResponseCode(
                baseData.code,
                baseData.message ?: response.status.description
            )
        }
        baseData.data
    }
    result.onFailure {
        Log.e("BaseRepository", "getNormalResponseKtor: exception $it")
    }
    return result
}
