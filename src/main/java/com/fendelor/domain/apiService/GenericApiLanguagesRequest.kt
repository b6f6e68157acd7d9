/*
 * Requests the language list for a gender type, source and campaign language, and wraps the
 * decoded LanguageRemote in a Result. The steps run in order: connectivity check, GET with three
 * query pairs, envelope decoding, debug logging, then two status gates. Any throwable from these
 * steps is logged and returned as a failure instead of thrown.
 */
package com.fendelor.domain.apiService

import com.fendelor.data.data.base.BaseData
import com.fendelor.data.remote.onboarding.LanguageRemote
import com.fendelor.domain.repository.base.BaseRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoInternetException
import io.ktor.client.call.body
import io.ktor.client.statement.request
import io.ktor.http.HttpStatusCode

suspend inline fun BaseRepository.fetchLanguagesResult(
    api: GenericApi,
    gender: String,
    source: String,
    campaignLanguage: String
): Result<LanguageRemote?> {
    return try {
        if (!(this.networkManager.isInternetAvailable())) {
            throw NoInternetException()
        }
        val response = api.httpGet(
            "userservice/v1/languages",
            "type" to gender,
            "source" to source,
            "lang" to campaignLanguage
        )
        // The envelope is decoded before either status check so that the error paths can pass its
        // code and message on.
        val body = response.body<BaseData<LanguageRemote?>>()

        Log.d("BaseRepository", "getNormalResponseKtor: url -> ${response.request.url}")
        Log.d("BaseRepository", "getNormalResponseKtor: headers -> ${response.request.headers}")
        Log.d("BaseRepository", "getNormalResponseKtor: request body -> ${response.request.content}")

        Log.d("BaseRepository", "getNormalResponseKtor: body -> $body")

        if (response.status.value != HttpStatusCode.OK.value) { //WEB status code
            throw this.throwExceptionBasedOnResponseCode(body.code, body.message ?: "")
        }
        if (body.code?.toInt() != HttpStatusCode.OK.value) { //API status code
            throw this.throwExceptionBasedOnResponseCode(
                body.code,
                body.message ?: response.status.description
            )
        }
        // Success may still carry null when the envelope holds no data.
        Result.success(body.data)
    } catch (exception: Throwable) {
        Log.e("BaseRepository", "getNormalResponseKtor: exception ", exception)
        Result.failure(exception)
    }
}
