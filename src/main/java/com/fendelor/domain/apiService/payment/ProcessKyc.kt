/*
 * Posts a KYC request to the payments/kyc/process path through the PaymentApi client and wraps the
 * outcome in a Result. It checks connectivity, builds and runs the request, and decodes the reply
 * as a BaseData envelope. It then requires both the HTTP status and the envelope code to equal
 * HttpCodes.OK. Any exception, including the no-network case, becomes a failed Result that is
 * logged before it is returned.
 */
package com.fendelor.domain.apiService.payment


import com.fendelor.data.data.annotations.HttpCodes
import com.fendelor.data.data.base.BaseData
import com.fendelor.data.data.payout.KycRequest
import com.fendelor.data.remote.payout.KycStatusResponse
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

/**
 * Posts the KYC request to payments/kyc/process and returns the parsed status.
 */
suspend fun BaseRepository.processKyc(
    apiService: PaymentApi,
    payload: KycRequest? = null
): Result<KycStatusResponse?> {
    return runCatching {
        // Offline calls fail here, before any request is built, and runCatching turns the
        // exception into a failed Result.
        if (!networkManager.isInternetAvailable()) {
            throw NoInternetException()
        }
        val httpClient = apiService.httpClient
        val url = "payments/kyc/process"
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.Post
        builder.url(url)
        with(apiService) { builder.addparams(emptyArray()) }
        // With a null payload no body is attached, so the POST is sent without content.
        if (payload != null) {
            builder.setBody(payload)
        }
        builder.method = HttpMethod.Post
        val response = HttpStatement(builder, httpClient).execute()
        Log.d("BaseApiCall", response.version.toString())
        Log.d("BaseApiCall", response.version.toString())
        // The reply is decoded before the status checks, so error replies must also parse as
        // BaseData; if one does not, the parse exception becomes the failure instead of the
        // code-based one.
        val baseData = response.body<BaseData<KycStatusResponse>>()
        Log.d("BaseRepository", "getNormalResponseKtor: url -> " + response.request.url)
        Log.d("BaseRepository", "getNormalResponseKtor: headers -> " + response.request.headers)
        Log.d("BaseRepository", "getNormalResponseKtor: request body -> " + response.request.content)
        Log.d("BaseRepository", "getNormalResponseKtor: body -> " + baseData)
        if (response.status.value != HttpCodes.OK) {
            throw throwExceptionBasedOnResponseCode(baseData.code, baseData.message ?: "")
        }
        // A successful HTTP status can still carry an error code in the body
        if (baseData.code != HttpCodes.OK) {
            throw throwExceptionBasedOnResponseCode(
                baseData.code,
                baseData.message ?: response.status.description
            )
        }
        baseData.data
    }.onFailure {
        Log.e("BaseRepository", "getNormalResponseKtor: exception ", it)
    }
}
