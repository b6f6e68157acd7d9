/*
 * Loads the chat profile for the chatId given at construction, which is placed in the URL path,
 * and returns it as a Result. Each invoke checks the network, then issues the GET through ChatApi.
 * It decodes the reply into a BaseData envelope holding ChatProfileRemote and logs the URL,
 * headers, request content and body. Only a 200 HTTP status paired with a 200 envelope code yields
 * success.
 */
package com.fendelor.domain.apiService.chat


import com.fendelor.data.data.base.BaseData
import com.fendelor.data.remote.chat.ChatProfileRemote
import com.fendelor.domain.repository.base.BaseRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoInternetException

import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.request
import io.ktor.util.reflect.typeInfo

import java.net.HttpURLConnection

private const val TAG = "BaseRepository"

class ChatProfileRequest(
    private val repository: BaseRepository,
    private val api: ChatApi,
    private val chatId: String
) {
    suspend operator fun invoke(): Result<ChatProfileRemote?> {
        return try {
            if (repository.networkManager.isInternetAvailable().not()) {
                throw NoInternetException()
            }
            val result: HttpResponse =
                api.httpGet("/userservice/v1/chat/profile/${chatId}")
            // Decoding happens for every status. A body that is absent or does not match BaseData
            // throws here, so that error becomes the failure instead of a code-based exception.
            val bodyResponse =
                result.call.bodyNullable(
                    typeInfo<BaseData<ChatProfileRemote>>()
                ) as BaseData<ChatProfileRemote>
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
            // The HTTP status decides which message fallback applies. Under 200, a missing message
            // falls back to the status description; otherwise it falls back to an empty string.
            if (result.status.value == HttpURLConnection.HTTP_OK) {
                if (bodyResponse.code == HttpURLConnection.HTTP_OK) {
                    // Success may carry a null profile when the envelope has no data.
                    Result.success(
                        value = bodyResponse.data
                    )
                } else {
                    // The value returned by throwExceptionBasedOnResponseCode is thrown here and
                    // then caught by the catch below.
                    throw repository.throwExceptionBasedOnResponseCode(
                        responseCode = bodyResponse.code,
                        message = bodyResponse.message
                            ?: result.status.description
                    )
                }
            } else {
                throw repository.throwExceptionBasedOnResponseCode(
                    responseCode = bodyResponse.code,
                    message = bodyResponse.message ?: ""
                )
            }
        } catch (e: Throwable) {
            // Every error path, including no connectivity and decode errors, ends here as
            // Result.failure.
            Log.e(TAG, "getNormalResponseKtor: exception ", e)
            Result.failure<ChatProfileRemote>(exception = e)
        }
    }
}
