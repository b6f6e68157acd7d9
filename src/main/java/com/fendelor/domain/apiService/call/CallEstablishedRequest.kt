/*
 * Tells the server that a call with the given remote user is established and returns the
 * envelope's data inside a Result. invoke checks connectivity, posts callId and userId, decodes
 * BaseData, logs the request and body, then checks the HTTP status and the envelope code in turn.
 */
package com.fendelor.domain.apiService.call


import com.fendelor.data.data.annotations.HttpCodes
import com.fendelor.data.data.base.BaseData
import com.fendelor.data.remote.call.CallEstablishRemote
import com.fendelor.domain.repository.base.BaseRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoInternetException

import io.ktor.client.call.body
import io.ktor.client.statement.request

class CallEstablishedRequest constructor(
    private val repository: BaseRepository, private val api: CreatorCallApi,
    private val callId: Long, private val remotePerson: Long
) {
    /**
     * Nothing escapes this method: each exception from the connectivity check, the request,
     * decoding or the code checks is logged and returned as Result.failure.
     */
    suspend fun invoke(): Result<CallEstablishRemote?> {
        return runCatching {
            if (!repository.networkManager.isInternetAvailable()) {
                throw NoInternetException()
            }
            val response = api.httpPostWithoutBody(
                "call-service/v1/callEstablished",
                "callId" to callId,
                "userId" to remotePerson
            )

            // This decode runs before the status check, so a failed parse of an error reply
            // surfaces as the failure instead of the server's code.
            val body = response.body<BaseData<CallEstablishRemote>>()

            Log.print("BaseRepository", "getNormalResponseKtor: url -> ${response.request.url}")
            Log.print(
                "BaseRepository",
                "getNormalResponseKtor: headers -> ${response.request.headers}"
            )
            Log.print(
                "BaseRepository",
                "getNormalResponseKtor: request body -> ${response.request.content}"
            )
            Log.print("BaseRepository", "getNormalResponseKtor: body -> $body")

            // An HTTP-level rejection passes the envelope code and message on, using an empty
            // string when the message is absent.
            if (response.status.value != HttpCodes.OK) {
                throw repository.throwExceptionBasedOnResponseCode(body.code, body.message ?: "")
            }
            // A null envelope code counts as a rejection even when the HTTP status is OK.
            if (body.code != null && body.code == HttpCodes.OK) {
                return@runCatching body.data
            } else {
                throw repository.throwExceptionBasedOnResponseCode(
                    body.code,
                    body.message ?: response.status.description
                )
            }
        }.onFailure {
            Log.e("BaseRepository", "getNormalResponseKtor: exception ", it)
        }
    }
}
