/*
 * Sends an audio call volume body to the call service as a POST and returns the reply as a Result.
 * It checks connectivity first, then builds the request by hand with the api's client and
 * parameter helper. The reply is decoded as BaseData before any status is checked. Success needs
 * the HTTP status and the body's code to both equal HttpCodes.OK; every other path throws, and
 * runCatching turns the throw into a logged failure.
 */
package com.fendelor.domain.apiService.call

import com.fendelor.data.data.annotations.HttpCodes
import com.fendelor.data.data.base.BaseData
import com.fendelor.data.remote.apiBody.AudioCallVolumeBody
import com.fendelor.data.remote.call.EmptyDataResponse
import com.fendelor.domain.repository.base.BaseRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoInternetException
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.request
import io.ktor.http.HttpMethod

class SendAudioCallVolume(
    private val repository: BaseRepository,
    private val api: UserCallApi,
    private val body: AudioCallVolumeBody,
) {
    /**
     * A successful return leaves invoke directly from inside the inlined runCatching lambda, so
     * onFailure only sees thrown exceptions, such as NoInternetException when offline.
     */
    suspend operator fun invoke(): Result<EmptyDataResponse?> {
        return runCatching {
            if (repository.networkManager.isInternetAvailable()) {
                val httpClient = api.httpClient
                val url = "call-service/v1/call/volume"
                val builder = HttpRequestBuilder()
                builder.method = HttpMethod.Post
                builder.url(url)
                // addparams is only reachable inside with(api); here it gets no extra parameters.
                with(api) { builder.addparams(emptyArray()) }
                if (body != null) {
                    builder.setBody(body)
                }
                builder.method = HttpMethod.Post
                val response = HttpStatement(builder, httpClient).execute()
                Log.d("BaseApiCall", response.status.toString())
                Log.d("BaseApiCall", response.status.toString())
                // Decoding comes before any status check, so a non-200 reply must still parse as
                // BaseData or the decode error becomes the failure; this local shadows the
                // constructor's body.
                val body: BaseData<EmptyDataResponse> = response.body()
                Log.d("BaseRepository", "getNormalResponseKtor: url -> ${response.request.url}")
                Log.d("BaseRepository", "getNormalResponseKtor: headers -> ${response.request.headers}")
                Log.d("BaseRepository", "getNormalResponseKtor: request body -> ${response.request.content}")
                Log.d("BaseRepository", "getNormalResponseKtor: body -> $body")
                if (response.status.value == HttpCodes.OK) {
                    if (body.code == HttpCodes.OK) return Result.success(body.data)
                    throw repository.throwExceptionBasedOnResponseCode(body.code, body.message ?: response.status.description)
                }
                throw repository.throwExceptionBasedOnResponseCode(body.code, body.message ?: "")
            } else throw NoInternetException()
        }.onFailure { Log.e("BaseRepository", "getNormalResponseKtor: exception ", it) }
    }
}
