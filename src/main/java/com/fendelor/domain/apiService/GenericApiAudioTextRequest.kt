/*
 * Fetches a text string for a given language from the audio text endpoint as a Result. It checks
 * connectivity first, then logs the request and the parsed envelope, and turns either a non-OK
 * HTTP status or a non-OK code inside the envelope into a failure.
 */
package com.fendelor.domain.apiService

import com.fendelor.data.data.base.BaseData
import com.fendelor.domain.repository.base.BaseRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoInternetException
import io.ktor.client.call.body
import io.ktor.client.statement.request
import io.ktor.http.HttpStatusCode

suspend fun BaseRepository.fetchAudioTextResult(
    api: GenericApi,
    language: String
): Result<String?> {
    return try {
        // The offline check throws inside the try, so it is returned as a failure rather than
        // propagating to the caller.
        if (!(this.networkManager.isInternetAvailable())) {
            throw NoInternetException()
        }
        val response = api.httpGet(
            "userservice/v1/audio/text",
            "lang" to language
        )
        val body = response.body<BaseData<String?>>()

        Log.d("BaseRepository", "getNormalResponseKtor: url -> ${response.request.url}")
        Log.d("BaseRepository", "getNormalResponseKtor: headers -> ${response.request.headers}")
        Log.d("BaseRepository", "getNormalResponseKtor: request body -> ${response.request.content}")

        Log.d("BaseRepository", "getNormalResponseKtor: body -> $body")

        if (response.status.value != HttpStatusCode.OK.value) { //WEB status code
            throw this.throwExceptionBasedOnResponseCode(body.code, body.message ?: "")
        }
        // A null code also fails this test, since null never equals 200; an HTTP 200 response
        // whose body carries code 401 lands here.
        if (body.code?.toInt() != HttpStatusCode.OK.value) { //API status code
            throw this.throwExceptionBasedOnResponseCode(
                body.code,
                body.message ?: response.status.description
            )
        }
        Result.success(body.data)
    } catch (exception: Throwable) {
        Log.e("BaseRepository", "getNormalResponseKtor: exception ", exception)
        Result.failure(exception)
    }
}
