/*
 * Asks the server to verify a UPI ID with a PUT to payments/kyc/verify, sending the ID as a JSON
 * map. It decodes the reply into a BaseData envelope and returns its payload only when the HTTP
 * status and the envelope code are both 200. Any throwable is returned as Result.failure and
 * logged afterwards. That includes the NoInternetException thrown when offline, a decode error or
 * an error-code exception. Each instance checks one fixed UPI ID each time it is called.
 */
package com.fendelor.domain.apiService.payment

import com.fendelor.data.data.annotations.HttpCodes
import com.fendelor.data.data.base.BaseData
import com.fendelor.data.remote.payout.UpiVerificationResponse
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

class PaymentApiUpiVerification(
    private val repository: BaseRepository,
    private val api: PaymentApi, private val upiId: String
) {
    suspend operator fun invoke(): Result<UpiVerificationResponse?> {
        val result = try {
            if (!repository.networkManager.isInternetAvailable()) {
                throw NoInternetException()
            }
            // The map is always built, so the null check below always passes and the body is
            // always sent.
            val body: Map<String, String>? = mapOf("upiId" to upiId)
            val httpClient = api.httpClient
            // The path has no leading slash. It is resolved by the client's own URL settings.
            val path = "payments/kyc/verify"
            val builder = HttpRequestBuilder()
            builder.method = HttpMethod.Put
            builder.url(path)
            with(api) { builder.addparams(emptyArray()) }
            if (body != null) {
                // The explicit type argument gives setBody the type it needs to serialize the map
                // as JSON.
                builder.setBody<Map<String, String>>(body)
            }
            builder.method = HttpMethod.Put
            val response = HttpStatement(builder, httpClient).execute()
            Log.d("BaseApiCall", response.status.toString())
            Log.d("BaseApiCall", response.status.toString())
            // The reply is decoded before the status is checked, so a non-envelope error body
            // fails at this line.
            val data = response.body<BaseData<UpiVerificationResponse>>()
            Log.d("BaseRepository", "getNormalResponseKtor: url -> " + response.request.url)
            Log.d("BaseRepository", "getNormalResponseKtor: headers -> " + response.request.headers)
            Log.d("BaseRepository", "getNormalResponseKtor: request body -> " + response.request.content)
            Log.d("BaseRepository", "getNormalResponseKtor: body -> " + data)
            // Both the HTTP status and the code inside the response body must be 200.
            if (response.status.value != HttpCodes.OK) {
                // On a non-200 HTTP status the envelope code picks the exception, and a missing
                // message becomes "".
                throw repository.throwExceptionBasedOnResponseCode(data.code, data.message ?: "")
            }
            if (data.code != HttpCodes.OK) {
                // On HTTP 200 with a non-200 envelope code, a missing message falls back to the
                // HTTP status description.
                throw repository.throwExceptionBasedOnResponseCode(
                    data.code,
                    data.message ?: response.status.description
                )
            }
            Result.success(data.data)
        } catch (e: Throwable) {
            Result.failure(e)
        }
        // A failure is logged only after the try, with the exception it holds. A success is not
        // logged here.
        if (result.isFailure) {
            Log.e("BaseRepository", "getNormalResponseKtor: exception ", result.exceptionOrNull())
        }
        return result
    }
}
