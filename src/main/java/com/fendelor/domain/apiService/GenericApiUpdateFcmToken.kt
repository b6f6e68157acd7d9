/*
 * Posts an optional FCM token payload to the user service and returns the decoded
 * EmptyDataResponse as a Result. The request is built by hand with HttpRequestBuilder and run
 * through HttpStatement on the GenericApi client. The reply then follows the same path as the
 * delete-hash call: it is decoded and logged, a non-OK HTTP status or body code is turned into the
 * repository's mapped exception, and failures are logged in onFailure.
 */
package com.fendelor.domain.apiService

import com.fendelor.data.data.annotations.HttpCodes
import com.fendelor.data.data.base.BaseData
import com.fendelor.data.remote.apiBody.FCMBody
import com.fendelor.data.remote.call.EmptyDataResponse
import com.fendelor.domain.repository.base.BaseRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoInternetException
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.utils.io.InternalAPI
import io.ktor.util.reflect.typeInfo

/**
 * The opt-in allows body and bodyType to be assigned directly on the builder below.
 */
@OptIn(InternalAPI::class)
suspend fun GenericApi.updateFcmToken(repository: BaseRepository,fcm:FCMBody?): Result<EmptyDataResponse?> {
    return runCatching {
        // The network check runs before anything is built, so an offline device produces a failed
        // Result without sending a request.
        if (!repository.networkManager.isInternetAvailable()) throw NoInternetException()

        val client = httpClient
        val path = "userservice/v1/update/fcmtoken"
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.Post
        builder.url(path)
        builder.addparams(emptyArray())
        // The body is only attached when a token payload is given
        if (fcm != null) {
            builder.body = fcm
            // bodyType tells the client's serializer which type to encode the body as.
            builder.bodyType = typeInfo<FCMBody>()
        }
        builder.method = HttpMethod.Post
        val httpResponse = HttpStatement(builder, client).execute()
        Log.d("BaseApiCall", httpResponse.status.toString())
        Log.d("BaseApiCall", httpResponse.status.toString())

        httpResponse
            .call.run {
                val body = body<BaseData<EmptyDataResponse>>()
                Log.d("BaseRepository", "getNormalResponseKtor: url -> ${request.url}")
                Log.d("BaseRepository", "getNormalResponseKtor: headers -> ${request.headers}")
                Log.d(
                    "BaseRepository",
                    "getNormalResponseKtor: request body -> ${request.content}"
                )
                Log.d("BaseRepository", "getNormalResponseKtor: body -> $body")
                // When the HTTP status fails and the body has no message, an empty string is
                // passed; a failing body code instead falls back to the status description.
                if (response.status.value != HttpCodes.OK) {
                    throw repository.throwExceptionBasedOnResponseCode(
                        body.code,
                        body.message ?: ""
                    )
                }
                when (body.code) {
                    HttpCodes.OK -> {
                        body.data
                    }
                    else -> throw repository.throwExceptionBasedOnResponseCode(
                        body.code,
                        body.message ?: response.status.description
                    )
                }
            }
    }.onFailure {
        Log.e("BaseRepository", "getNormalResponseKtor: exception ", it)
    }
}
