/*
 * Sends a PUT to the language-update endpoint, optionally carrying an UpdateLanguageBody, and
 * turns the outcome into a Result. invoke checks connectivity through the repository's
 * networkManager, builds the request on api's httpClient, executes it and decodes a
 * BaseData<EmptyDataResponse> envelope. Both the HTTP status and the envelope's own code must
 * equal HttpCodes.OK. Any error, including the offline case, is logged and returned as
 * Result.failure instead of being thrown.
 */
package com.fendelor.domain.apiService


import com.fendelor.data.data.annotations.HttpCodes
import com.fendelor.data.data.base.BaseData
import com.fendelor.data.remote.apiBody.UpdateLanguageBody
import com.fendelor.data.remote.call.EmptyDataResponse
import com.fendelor.domain.repository.base.BaseApiCalls
import com.fendelor.domain.repository.base.BaseRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoInternetException

import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.request
import io.ktor.http.HttpMethod
import io.ktor.util.reflect.typeInfo

import kotlin.Pair
import kotlin.Result

private const val TAG = "BaseRepository"

class LanguagesUpdateCall(
    private val repository: BaseRepository,
    private val api: BaseApiCalls,
    private val body: UpdateLanguageBody?
) {

    suspend operator fun invoke(): Result<EmptyDataResponse?> {
        return try {
            // Checked before any request is built, so an offline call fails at once with
            // NoInternetException, which the catch below turns into a failure result.
            if (repository.networkManager.isInternetAvailable().not())
                throw NoInternetException()

            // Empty, so addparams adds nothing to the request.
            val params = arrayOf<Pair<String, Any?>>(
            )
            val httpClient = api.httpClient
            val url = "userservice/v1/update/languages"
            val builder = HttpRequestBuilder()
            builder.method = HttpMethod.Put
            builder.url(url)
            with(api) { builder.addparams(params) }
            // The body is only attached when one was given
            if (body != null) {
                builder.body = body
                // bodyType gives Ktor the declared type so the client's serializer can encode
                // body.
                builder.bodyType = typeInfo<UpdateLanguageBody>()
            }
            builder.method = HttpMethod.Put
            val response = HttpStatement(builder, httpClient).execute()
            Log.d("BaseApiCall", response.status.toString())
            Log.d("BaseApiCall", response.status.toString())
            // Decoded before the status checks so that an error response's code and message can
            // feed the exception; a body that cannot be decoded as BaseData throws into the catch.
            val bodyResult: BaseData<EmptyDataResponse> = response.body<BaseData<EmptyDataResponse>>()


            Log.d(TAG, "getNormalResponseKtor: url -> " + response.request.url)
            Log.d(TAG, "getNormalResponseKtor: headers -> " + response.request.headers)
            Log.d(TAG, "getNormalResponseKtor: request body -> " + response.request.content)
            Log.d(TAG, "getNormalResponseKtor: body -> $bodyResult")
            // A non-OK HTTP status fails first, using the body's message or an empty string.
            if (response.status.value != HttpCodes.OK) {
                throw repository.throwExceptionBasedOnResponseCode(
                    bodyResult.code,
                    bodyResult.message ?: ""
                )
            }

            // Even with HTTP OK, the envelope code must equal OK; a null code also fails, since
            // null never equals OK.
            if (bodyResult.code?.toInt() != HttpCodes.OK) {
                throw repository.throwExceptionBasedOnResponseCode(
                    bodyResult.code,
                    bodyResult.message ?: response.status.description
                )
            }

            // data may be null and still counts as success.
            return Result.success(bodyResult.data)
        } catch (e: Throwable) {
            // invoke never throws; callers read failures from the Result.
            Log.e(TAG, "getNormalResponseKtor: exception ", e)
            return Result.failure(e)
        }
    }
}
