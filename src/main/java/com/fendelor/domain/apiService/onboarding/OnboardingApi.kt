/*
 * Wraps the onboarding endpoints (avatar list, OTP send and verify, creator and user signup) as
 * suspend calls that each return a Result. Every public method switches to Dispatchers.IO and
 * hands a request lambda to getNormalResponse. That helper checks connectivity, runs the lambda,
 * decodes a BaseData envelope and turns any exception into a failed Result. POST calls build their
 * request through postRequest, which attaches a body only when it is non-null.
 */
package com.fendelor.domain.apiService.onboarding

import android.content.Context
import com.fendelor.data.data.annotations.HttpCodes
import com.fendelor.data.data.base.BaseData
import com.fendelor.data.remote.apiBody.LoginParams
import com.fendelor.data.remote.apiBody.SendOtpParams
import com.fendelor.data.remote.apiBody.SignupCreatorParam
import com.fendelor.data.remote.apiBody.SignupUserParam
import com.fendelor.data.remote.call.AvatarResponse
import com.fendelor.data.remote.call.EmptyDataResponse
import com.fendelor.data.remote.onboarding.SignUpCompleteResponse
import com.fendelor.data.remote.onboarding.VerifyOtpResponse
import com.fendelor.domain.di.HttpClientRegular
import com.fendelor.domain.repository.base.BaseRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoInternetException
import dagger.hilt.android.qualifiers.ApplicationContext
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.request
import io.ktor.http.HttpMethod
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The constructor parameters are not properties, so the httpClient and networkManager used below
 * are members reached through BaseRepository rather than these arguments.
 */
@Singleton
class OnboardingApi @Inject constructor(
    @ApplicationContext context: Context,
    @HttpClientRegular httpClient: HttpClient
) : BaseRepository(context, httpClient) {
    /**
     * The role travels as a name-value pair handed to httpGet.
     */
    suspend fun getAvatarList(role: String): Result<AvatarResponse> = withContext(Dispatchers.IO) {
        getNormalResponse<AvatarResponse> {
            httpGet("userservice/v1/avatars", "role" to role)
        }
    }

    suspend fun sendOtp(params: SendOtpParams): Result<EmptyDataResponse> = withContext(Dispatchers.IO) {
        getNormalResponse<EmptyDataResponse> {
            postRequest("/userservice/v1/otp/send", params)
        }
    }

    /**
     * Creator and user signup post to the same path; only the type of the serialized body differs.
     */
    suspend fun signUpCreator(param: SignupCreatorParam): Result<SignUpCompleteResponse> =
        withContext(Dispatchers.IO) {
            getNormalResponse<SignUpCompleteResponse> {
                postRequest("userservice/v1/signup", param)
            }
        }

    suspend fun signUpUser(param: SignupUserParam): Result<SignUpCompleteResponse> =
        withContext(Dispatchers.IO) {
            getNormalResponse<SignUpCompleteResponse> {
                postRequest("userservice/v1/signup", param)
            }
        }

    /**
     * Sends LoginParams as the body and decodes the payload as a VerifyOtpResponse.
     */
    suspend fun verifyOtp(params: LoginParams): Result<VerifyOtpResponse> = withContext(Dispatchers.IO) {
        getNormalResponse<VerifyOtpResponse> {
            postRequest("/userservice/v1/otp/verify", params)
        }
    }

    // Sends a POST request with the given body as raw content.
    private suspend inline fun <reified B> postRequest(path: String, body: B?): HttpResponse {
        val fullUrl = path
        // B is reified so setBody can capture the body's type for serialization; with a null body
        // the request goes out with no content.
        val response = httpClient.post {
            method = HttpMethod.Post
            url(fullUrl)
            this.addparams(emptyArray())
            if (body != null) {
                setBody(body)
            }
        }
        // Logs the HTTP protocol version of the response.
        Log.d("BaseApiCall", response.version.toString())
        Log.d("BaseApiCall", response.version.toString())
        return response
    }

    // Checks connectivity, runs the request and unwraps the BaseData envelope;
    // any failure, including a non-200 status or code, ends up in the Result.
    private suspend inline fun <reified T> getNormalResponse(request: () -> HttpResponse): Result<T> =
        runCatching {
            // Fails before any request is built, so request() never runs while offline.
            if (!networkManager.isInternetAvailable()) {
                throw NoInternetException()
            }
            val response = request()
            // The body is decoded before the status checks so that error responses can still
            // supply a code and message; if decoding throws, runCatching captures that instead.
            val data = response.body<BaseData<T>>()
            Log.d("BaseRepository", "getNormalResponseKtor: url -> ${response.request.url}")
            Log.d("BaseRepository", "getNormalResponseKtor: headers -> ${response.request.headers}")
            Log.d("BaseRepository", "getNormalResponseKtor: request body -> ${response.request.content}")
            Log.d("BaseRepository", "getNormalResponseKtor: body -> $data")
            // There are two checks, first the HTTP status and then the envelope's own code. For
            // example, HTTP 200 with data.code 401 still fails. A null message falls back to the
            // status description only in the second check.
            if (response.status.value != HttpCodes.OK) {
                throw throwExceptionBasedOnResponseCode(data.code, data.message ?: "")
            }
            if (data.code != HttpCodes.OK) {
                throw throwExceptionBasedOnResponseCode(data.code, data.message ?: response.status.description)
            }
            // T is erased at runtime, so this cast performs no type check.
            data.data as T
        }.onFailure {
            // Only logs the failure; the same Result is returned unchanged.
            Log.e("BaseRepository", "getNormalResponseKtor: exception $it")
        }

}
