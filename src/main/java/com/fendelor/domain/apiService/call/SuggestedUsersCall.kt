/*
 * Loads suggested users for a session with a GET to the call service, passing sessionId as a
 * key/value pair. The reply is a BaseData envelope. Its data is returned only when both the HTTP
 * status and the envelope code are OK. Every other outcome, including a lost connection, is
 * wrapped in Result.failure and logged.
 */
package com.fendelor.domain.apiService.call

import com.fendelor.data.data.annotations.HttpCodes
import io.ktor.client.statement.request
import com.fendelor.data.data.base.BaseData
import com.fendelor.data.remote.call.BaseNotifyUserDataRemote
import com.fendelor.domain.repository.base.BaseRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoInternetException
import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse

suspend fun UserCallApi.getSuggestedUsers(
    repository: BaseRepository,
    sessionId: String
): Result<BaseNotifyUserDataRemote?> {
    return runCatching {
        // The connectivity check comes first, so an offline device fails fast without a network
        // call.
        if (!repository.networkManager.isInternetAvailable()) throw NoInternetException()
        // It uses httpGet, where the other calls post. The sessionId pair is handed to that helper
        // as is.
        val httpResponse: HttpResponse = httpGet(
            "/call-service/v1/session-notif/suggested/users",
            Pair("sessionId",sessionId)
        )
        // The HTTP status only picks between the two branches, and success is judged by the
        // envelope code as well.
        if (httpResponse.status.value == HttpCodes.OK) {
            val body = httpResponse.body<BaseData<BaseNotifyUserDataRemote>>()
            Log.d(
                "BaseRepository",
                "getNormalResponseKtor: url -> ${httpResponse.request.url}"
            )
            Log.d(
                "BaseRepository",
                "getNormalResponseKtor: headers -> ${httpResponse.request.headers}"
            )
            Log.d(
                "BaseRepository",
                "getNormalResponseKtor: request body -> ${httpResponse.request.content}"
            )
            Log.d(
                "BaseRepository",
                "getNormalResponseKtor: body -> $body"
            )
            // The returned data may be null even on success, and callers get Result.success(null)
            // in that case.
            if (body.code == HttpCodes.OK) {
                return@runCatching body.data
            }
            throw repository.throwExceptionBasedOnResponseCode(body.code, body.message ?: httpResponse.status.description)
        } else {
            // Error replies must also decode as BaseData, or the decoding exception replaces the
            // server's code.
            val body = httpResponse.body<BaseData<BaseNotifyUserDataRemote>>()
            Log.d(
                "BaseRepository",
                "getNormalResponseKtor: url -> ${httpResponse.request.url}"
            )
            Log.d(
                "BaseRepository",
                "getNormalResponseKtor: headers -> ${httpResponse.request.headers}"
            )
            Log.d(
                "BaseRepository",
                "getNormalResponseKtor: request body -> ${httpResponse.request.content}"
            )
            Log.d(
                "BaseRepository",
                "getNormalResponseKtor: body -> $body"
            )
            // The envelope code picks the exception, and a null message becomes an empty string.
            throw repository.throwExceptionBasedOnResponseCode(body.code, body.message ?: ""
            )
        }
    }.onFailure { Log.e("BaseRepository", "getNormalResponseKtor: exception ", it) }
}
