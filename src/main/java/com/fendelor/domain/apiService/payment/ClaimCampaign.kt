/*
 * Claims a campaign by POSTing the given Long as the request body to the campaign-claim path, and
 * returns the envelope's string payload as a Result. Everything runs inside runCatching: a
 * connectivity check, the request, decoding into BaseData, then two status checks. Any exception,
 * including those the repository builds from the response code, becomes a failure that onFailure
 * logs.
 */
package com.fendelor.domain.apiService.payment

import com.fendelor.data.data.annotations.HttpCodes
import com.fendelor.data.data.base.BaseData
import com.fendelor.domain.repository.base.BaseRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoInternetException

import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.request
import io.ktor.http.HttpMethod

suspend fun PaymentApi.claimCampaign(
    repository: BaseRepository,
    requestBody: Long
): Result<String?> {
    return runCatching {
        // Checked before the request is built, so an offline device fails fast with
        // NoInternetException and nothing is sent.
        if (!repository.networkManager.isInternetAvailable()) {
            throw NoInternetException()
        }

        val client = httpClient
        val path = "payments/campaign/claim"
        val httpResponse = client.post {
            method = HttpMethod.Post
            url(path)
            this.addparams(emptyArray())
            setBody(requestBody)
        }
        Log.d("BaseApiCall", httpResponse.status.toString())
        Log.d("BaseApiCall", httpResponse.status.toString())

        // The body is decoded before the status checks because the envelope's code and message
        // drive the exception mapping. An error body that doesn't fit BaseData makes body() throw,
        // and that exception becomes the failure instead.
        val response: BaseData<String?> = httpResponse.body()
        Log.d("BaseRepository", "getNormalResponseKtor: url -> " + httpResponse.request.url)
        Log.d("BaseRepository", "getNormalResponseKtor: headers -> " + httpResponse.request.headers)
        Log.d("BaseRepository", "getNormalResponseKtor: request body -> " + httpResponse.request.content)
        Log.d("BaseRepository", "getNormalResponseKtor: body -> $response")

        // Both the HTTP status and the code inside the body have to be 200
        if (httpResponse.status.value != HttpCodes.OK) {
            throw repository.throwExceptionBasedOnResponseCode(response.code, response.message ?: "")
        }
        // HTTP 200 alone isn't enough: a 200 response whose envelope code is 403 still fails here,
        // and the message falls back to the HTTP status description.
        if (response.code != HttpCodes.OK) {
            throw repository.throwExceptionBasedOnResponseCode(
                response.code,
                response.message ?: httpResponse.status.description
            )
        }
        return@runCatching response.data
    }.onFailure {
        Log.e("BaseRepository", "getNormalResponseKtor: exception ", it)
    }
}
