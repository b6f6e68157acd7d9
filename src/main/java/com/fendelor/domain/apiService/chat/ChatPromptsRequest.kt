/*
 * Retrieves chat message prompts from the chat service and returns them in a Result. It takes no
 * parameters beyond the repository and ChatApi. Each invoke first requires internet, then performs
 * a GET. It decodes the reply as BaseData of ChatPromptsDataResponse and logs the exchange. It
 * succeeds only when the HTTP status and the envelope code both equal 200.
 */
package com.fendelor.domain.apiService.chat


import com.fendelor.data.data.base.BaseData
import com.fendelor.data.remote.chat.ChatPromptsDataResponse
import com.fendelor.domain.repository.base.BaseRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoInternetException

import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.request
import io.ktor.util.reflect.typeInfo

import java.net.HttpURLConnection

private const val TAG = "BaseRepository"

class ChatPromptsRequest(
    private val repository: BaseRepository,
    private val api: ChatApi
) {
    suspend operator fun invoke(): Result<ChatPromptsDataResponse?> {
        return try {
            // Without connectivity no request is made; the NoInternetException thrown here is
            // turned into a failure by the catch.
            if (repository.networkManager.isInternetAvailable().not()) {
                throw NoInternetException()
            }
            val result: HttpResponse =
                api.httpGet("/chat-service/get/message/prompts")
            // The envelope is decoded before any status check, so a non-200 reply with an
            // unparsable or empty body fails with the decode error.
            val bodyResponse =
                result.call.bodyNullable(
                    typeInfo<BaseData<ChatPromptsDataResponse>>()
                ) as BaseData<ChatPromptsDataResponse>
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
            // Example: HTTP 200 and envelope code 200 returns data, which may be null. HTTP 200
            // with code 500 throws using the body message or the status text.
            if (result.status.value == HttpURLConnection.HTTP_OK) {
                if (bodyResponse.code == HttpURLConnection.HTTP_OK) {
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
                // For any non-200 HTTP status, the envelope code is still passed on, with an
                // empty-string message when none is given.
                throw repository.throwExceptionBasedOnResponseCode(
                    responseCode = bodyResponse.code,
                    message = bodyResponse.message ?: ""
                )
            }
        } catch (e: Throwable) {
            // No exception escapes invoke; callers must inspect the Result.
            Log.e(TAG, "getNormalResponseKtor: exception ", e)
            Result.failure<ChatPromptsDataResponse>(exception = e)
        }
    }
}
