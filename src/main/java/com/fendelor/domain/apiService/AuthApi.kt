/*
 * Sends phone-verification requests to the user service and turns each reply into a Kotlin Result
 * carrying a VerifyOtpResponse. Both calls share one flow on the IO dispatcher: check
 * connectivity, build and run a POST with the caller's body, decode a BaseData envelope, then
 * check the HTTP status before the payload's own code. Any thrown error, including a decoding
 * failure, ends up as a failed Result and is logged rather than thrown to the caller.
 */
package com.fendelor.domain.apiService

import android.content.Context
import com.fendelor.data.data.annotations.HttpCodes
import com.fendelor.data.data.base.BaseData
import com.fendelor.data.remote.apiBody.VerifyPriradorBody
import com.fendelor.data.remote.apiBody.VerifyTrueCallerBody
import com.fendelor.data.remote.onboarding.VerifyOtpResponse
import com.fendelor.domain.di.HttpClientRegular
import com.fendelor.domain.repository.base.BaseRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoInternetException
import dagger.hilt.android.qualifiers.ApplicationContext
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.request
import io.ktor.http.HttpMethod
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Hilt gives the application context and the client marked HttpClientRegular to the base class;
 * the httpClient used in the calls below comes from that base class.
 */
@Singleton
class AuthApi @Inject constructor(
    @ApplicationContext context: Context, @HttpClientRegular httpClient: HttpClient
) : BaseRepository(context, httpClient) {

    /**
     * Yields success only when both the HTTP status and the envelope code equal HttpCodes.OK;
     * otherwise the exception built from the envelope becomes the failure.
     */
    suspend fun verifyPrirador(body: VerifyPriradorBody): Result<VerifyOtpResponse> =
        withContext(Dispatchers.IO) {
            runCatching {
                // Throwing here inside runCatching makes the Result a failure without sending any
                // request.
                if (!networkManager.isInternetAvailable()) throw NoInternetException()
                val response = HttpStatement(
                    HttpRequestBuilder().apply {
                        method = HttpMethod.Post
                        // The path is relative, so the full address depends on how the injected
                        // client is set up.
                        url("userservice/v1/prirador/verify")
                        this.addparams(emptyArray())
                        setBody(body)
                        method = HttpMethod.Post
                    },
                    httpClient
                ).execute()
                Log.d("BaseApiCall", response.status.toString())
                Log.d("BaseApiCall", response.status.toString())
                // The envelope is decoded before any status check so that an error reply's code
                // and message can feed the exception; if decoding fails, that error becomes the
                // failure instead.
                val baseData = response.body<BaseData<VerifyOtpResponse>>()
                Log.d("BaseRepository", "getNormalResponseKtor: url -> " + response.request.url)
                Log.d("BaseRepository", "getNormalResponseKtor: headers -> " + response.request.headers)
                Log.d("BaseRepository", "getNormalResponseKtor: request body -> " + response.request.content)
                Log.d("BaseRepository", "getNormalResponseKtor: body -> $baseData")
                // A non-OK HTTP status still takes its code from the envelope, and a null message
                // becomes an empty string.
                if (response.status.value != HttpCodes.OK) {
                    throw throwExceptionBasedOnResponseCode(baseData.code, baseData.message ?: "")
                }
                // The HTTP status may be OK while the payload still reports an error code
                if (baseData.code != HttpCodes.OK) {
                    // For example, an HTTP OK reply whose envelope code differs gives a failure
                    // carrying the envelope message, or the HTTP status text when that message is
                    // null.
                    throw throwExceptionBasedOnResponseCode(
                        baseData.code,
                        baseData.message ?: response.status.description
                    )
                }
                baseData.data
            }.onFailure {
                // onFailure only logs and hands back the same Result, so callers still receive the
                // failure.
                Log.e("BaseRepository", "getNormalResponseKtor: exception ", it)
            } as Result<VerifyOtpResponse>
        }

    /**
     * Same flow as verifyPrirador; only the path and body type differ.
     */
    suspend fun verifyTrueCaller(body: VerifyTrueCallerBody): Result<VerifyOtpResponse> =
        withContext(Dispatchers.IO) {
            runCatching {
                if (!networkManager.isInternetAvailable()) throw NoInternetException()
                val response = HttpStatement(
                    HttpRequestBuilder().apply {
                        method = HttpMethod.Post
                        // The only difference from verifyPrirador in how the request is built is
                        // this path, apart from the body type.
                        url("userservice/v1/truecaller/verify")
                        this.addparams(emptyArray())
                        setBody(body)
                        method = HttpMethod.Post
                    },
                    httpClient
                ).execute()
                Log.d("BaseApiCall", response.status.toString())
                Log.d("BaseApiCall", response.status.toString())
                val baseData = response.body<BaseData<VerifyOtpResponse>>()
                Log.d("BaseRepository", "getNormalResponseKtor: url -> " + response.request.url)
                Log.d("BaseRepository", "getNormalResponseKtor: headers -> " + response.request.headers)
                Log.d("BaseRepository", "getNormalResponseKtor: request body -> " + response.request.content)
                Log.d("BaseRepository", "getNormalResponseKtor: body -> $baseData")
                if (response.status.value != HttpCodes.OK) {
                    throw throwExceptionBasedOnResponseCode(baseData.code, baseData.message ?: "")
                }
                // The HTTP status may be OK while the payload still reports an error code
                if (baseData.code != HttpCodes.OK) {
                    throw throwExceptionBasedOnResponseCode(
                        baseData.code,
                        baseData.message ?: response.status.description
                    )
                }
                baseData.data
            }.onFailure {
                // Covers the connectivity check as well, so an offline call is logged here too.
                Log.e("BaseRepository", "getNormalResponseKtor: exception ", it)
            } as Result<VerifyOtpResponse>
        }

}
