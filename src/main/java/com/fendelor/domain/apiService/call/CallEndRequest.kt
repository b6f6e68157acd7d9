/*
 * Reports the end of a creator call to the server and wraps the outcome in a Result. invoke checks
 * connectivity, posts the call id, end-session flag and optional source, decodes the BaseData
 * envelope and logs the exchange. It succeeds only when both the HTTP status and the envelope code
 * equal HttpCodes.OK.
 */
package com.fendelor.domain.apiService.call


import com.fendelor.data.data.annotations.HttpCodes
import com.fendelor.data.data.base.BaseData
import com.fendelor.data.remote.call.CallEndResponse
import com.fendelor.domain.repository.base.BaseRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoInternetException

import io.ktor.client.call.body
import io.ktor.client.statement.request

class CallEndRequest constructor(
    private val repository: BaseRepository,
    private val api: CreatorCallApi,
    private val callId: Long,
    private val endSession: Boolean,
    private val source: String?
) {
    /**
     * runCatching turns every failure, including no internet, decode errors and rejected codes,
     * into a failed Result that onFailure logs. A success can still hold null data.
     */
    suspend fun invoke(): Result<CallEndResponse?> {
        return runCatching {
            if (!repository.networkManager.isInternetAvailable()) {
                throw NoInternetException()
            }
            val response = api.httpPostWithoutBody(
                "call-service/v1/creator/endCall",
                "callId" to callId,
                "endSession" to endSession,
                "source" to source
            )

            // The body is decoded before any status check, so a non-OK reply must still parse as
            // BaseData, or the decode error becomes the failure.
            val body = response.body<BaseData<CallEndResponse>>()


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

            if (response.status.value != HttpCodes.OK) {
                throw repository.throwExceptionBasedOnResponseCode(body.code, body.message ?: "")
            }
            // A 200 reply can still be refused by its envelope. For example, code 401 with no
            // message is reported with the status description of the 200 reply.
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
