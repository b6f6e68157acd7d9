/*
 * Asks the call service to send a creator-online notification for a target user and session, and
 * returns the decoded reply as a Result. Both values go as named parameters to the api's bodiless
 * POST helper. The reply is then decoded and logged, and the call succeeds only when the HTTP
 * status and the body's code both equal HttpCodes.OK.
 */
package com.fendelor.domain.apiService.call

import com.fendelor.data.data.annotations.HttpCodes
import com.fendelor.data.data.base.BaseData
import com.fendelor.data.remote.call.EmptyDataResponse
import com.fendelor.domain.repository.base.BaseRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoInternetException
import io.ktor.client.call.body
import io.ktor.client.statement.request

class SendCreatorOnlineNotif(
    private val repository: BaseRepository,
    private val api: UserCallApi,
    private val targetUserId: Long,
    private val sessionId: String
) {
    suspend operator fun invoke(): Result<EmptyDataResponse?> {
        return runCatching {
            if (repository.networkManager.isInternetAvailable()) {
                val response = api.httpPostWithoutBody("call-service/v1/send/creator-online/notif",
                    "targetUserId" to targetUserId,
                    "sessionId" to sessionId
                )
                val body: BaseData<EmptyDataResponse> = response.body()
                Log.d("BaseRepository", "getNormalResponseKtor: url -> ${response.request.url}")
                Log.d("BaseRepository", "getNormalResponseKtor: headers -> ${response.request.headers}")
                Log.d("BaseRepository", "getNormalResponseKtor: request body -> ${response.request.content}")
                Log.d("BaseRepository", "getNormalResponseKtor: body -> $body")
                if (response.status.value == HttpCodes.OK) {
                    if (body.code == HttpCodes.OK) return Result.success(body.data)
                    // An HTTP 200 with a different body code still fails, and its message falls
                    // back to the HTTP status description; a non-200 status falls back to an empty
                    // string below.
                    throw repository.throwExceptionBasedOnResponseCode(body.code, body.message ?: response.status.description)
                }
                throw repository.throwExceptionBasedOnResponseCode(body.code, body.message ?: "")
            } else throw NoInternetException()
        }.onFailure { Log.e("BaseRepository", "getNormalResponseKtor: exception ", it) }
    }
}
