/*
 * Posts an event body to the user service events endpoint and returns the outcome as a Result
 * holding the reply's data payload. It checks connectivity first, then sends the request and
 * parses the reply into BaseData. It then checks both the HTTP status and the code inside the body
 * before returning the payload. Every exception, including the offline case, is caught by
 * runCatching and logged by onFailure.
 */
package com.fendelor.domain.apiService

import com.fendelor.data.data.annotations.HttpCodes
import com.fendelor.data.data.base.BaseData
import com.fendelor.data.remote.apiBody.SDKBody
import com.fendelor.data.remote.call.EmptyDataResponse
import com.fendelor.domain.repository.base.BaseRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoInternetException
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.url
import io.ktor.client.statement.request
import io.ktor.http.HttpMethod
import io.ktor.util.reflect.typeInfo

suspend fun BaseRepository.eventsCall(
    genericApi: GenericApi,
    eventBody : SDKBody?) = kotlin.runCatching {
    when {
        // Throwing here, inside runCatching, turns the offline case into a failed Result without
        // any request being sent.
        !networkManager.isInternetAvailable() -> throw NoInternetException()
        else -> {
            val queries = emptyArray<Pair<String, Any?>>()
            val url = "userservice/v1/events"
            val response = genericApi.httpClient.post {
                method = HttpMethod.Post
                this.url(url)
                addparams(queries)
                // With a null eventBody the POST goes out with no body at all.
                eventBody?.let { // Add request body if not null
                    body = it
                    bodyType = typeInfo<SDKBody>()
                }
            }
            Log.d("BaseApiCall", response.headers.toString())
            Log.d("BaseApiCall", response.headers.toString())
            // The body is parsed before the status checks, so an error reply that does not fit
            // BaseData fails with the parse exception instead of a code-based one.
            val data = response.body<BaseData<EmptyDataResponse>>()
            Log.d("BaseRepository", "getNormalResponseKtor: url -> ${response.request.url}")
            Log.d("BaseRepository", "getNormalResponseKtor: headers -> ${response.request.headers}")
            Log.d("BaseRepository", "getNormalResponseKtor: request body -> ${response.request.content}")
            Log.d("BaseRepository", "getNormalResponseKtor: body -> $data")
            // The HTTP status and the code inside the body both have to be 200
            if (response.status.value != HttpCodes.OK) {
                throw throwExceptionBasedOnResponseCode(data.code, data.message ?: "")
            }
            if (data.code != HttpCodes.OK) {
                // For example, HTTP 200 with body code 404 and a null message passes the HTTP
                // status description as the message.
                throw throwExceptionBasedOnResponseCode(data.code, data.message ?: response.status.description)
            }
            data.data
        }
    }
}.onFailure {
    Log.e("BaseRepository", "getNormalResponseKtor: exception $it")
}
