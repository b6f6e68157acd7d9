/*
 * Fetches the audio-banner status for the callId given at construction and wraps the outcome in a
 * Result. Each invoke checks connectivity, sends a GET with a callId pair through ChatApi.httpGet,
 * parses the reply as a BaseData envelope and logs the request and body. It returns the envelope's
 * data only when both the HTTP status and the envelope code are 200.
 */
package com.fendelor.domain.apiService.chat


import com.fendelor.data.data.base.BaseData
import com.fendelor.domain.repository.base.BaseRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoInternetException

import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.request
import io.ktor.util.reflect.typeInfo

import java.net.HttpURLConnection

private const val TAG = "BaseRepository"

class ChatAudioBannerStatusRequest(
    private val repository: BaseRepository,
    private val api: ChatApi,
    private val callId: Long
) {
    suspend operator fun invoke(): Result<Boolean?> {
        return try {
            if (repository.networkManager.isInternetAvailable().not()) {
                throw NoInternetException()
            }
            val result: HttpResponse =
                api.httpGet("/call-service/v1/chat/audio-banner-status", "callId" to callId)
            // The body is parsed before the status is checked, so even an error response needs a
            // body that fits BaseData; a null body fails the cast and ends as a failure.
            val bodyResponse =
                result.call.bodyNullable(
                    typeInfo<BaseData<Boolean>>()
                ) as BaseData<Boolean>
            Log.d(
                TAG,
                "getNormalResponseKtor: url -> ${result.request.url}"
            )
            Log.d(
                TAG,
                "getNormalResponseKtor: headers -> ${result.request.headers}"
            )
            Log.d(
                TAG,
                "getNormalResponseKtor: request body -> ${result.request.content}"
            )
            Log.d(
                TAG,
                "getNormalResponseKtor: body -> $bodyResponse"
            )
            // Success needs two 200s. For example, status 200 with envelope code 403 takes the
            // inner else, which uses the body message or else the status description.
            if (result.status.value == HttpURLConnection.HTTP_OK) {
                if (bodyResponse.code == HttpURLConnection.HTTP_OK) {
                    // The data field can still be null, which is why the result type is Boolean?.
                    Result.success(
                        value = bodyResponse.data
                    )
                } else {
                    throw repository.throwExceptionBasedOnResponseCode(
                        responseCode = bodyResponse.code,
                        message = bodyResponse.message
                            ?: result.status.description
                    )
                }
            } else {
                // With a non-200 status, the envelope code still picks the exception, and a
                // missing message becomes an empty string.
                throw repository.throwExceptionBasedOnResponseCode(
                    responseCode = bodyResponse.code,
                    message = bodyResponse.message ?: ""
                )
            }
        } catch (e: Throwable) {
            // Any Throwable is logged and returned as a failure, never rethrown. This includes
            // NoInternetException and whatever the branches above throw.
            Log.e(TAG, "getNormalResponseKtor: exception ", e)
            Result.failure<Boolean>(exception = e)
        }
    }
}
