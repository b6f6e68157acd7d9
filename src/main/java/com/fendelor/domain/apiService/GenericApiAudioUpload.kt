/*
 * Fetches a string from the user service's audio upload endpoint as a Result. The GET response is
 * decoded into a BaseData envelope and logged. Its data is returned only when both the HTTP status
 * and the envelope code equal HttpCodes.OK; any other path throws, and runCatching turns that into
 * a failed Result.
 */
package com.fendelor.domain.apiService

import com.fendelor.data.data.annotations.HttpCodes
import io.ktor.client.statement.request
import com.fendelor.data.data.base.BaseData
import com.fendelor.domain.repository.base.BaseRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoInternetException
import io.ktor.client.call.body

suspend inline fun BaseRepository.fetchAudioUpload(
    api: GenericApi,
): Result<String> = runCatching {
    if (networkManager.isInternetAvailable()) {
        val response = api.httpGet("userservice/v1/audio/upload")
        // Decoding comes before the status check, so an error reply that is not a BaseData
        // envelope fails here instead of in the code mapping.
        val body = response.body<BaseData<String>>()
        Log.d(
            "BaseRepository",
            "getNormalResponseKtor: url -> ${response.request.url}",
        )
        Log.d(
            "BaseRepository",
            "getNormalResponseKtor: headers -> ${response.request.headers}",
        )
        Log.d(
            "BaseRepository",
            "getNormalResponseKtor: request body -> ${response.request.content}",
        )
        Log.d(
            "BaseRepository",
            "getNormalResponseKtor: body -> $body",
        )
        if (response.status.value == HttpCodes.OK) {
            // A null code fails this test and is mapped as an error.
            if (body.code?.equals(HttpCodes.OK) == true) {
                body.data
            } else {
                throw throwExceptionBasedOnResponseCode(
                    body.code,
                    body.message ?: response.status.description,
                )
            }
        } else {
            throw throwExceptionBasedOnResponseCode(
                body.code,
                body.message ?: "",
            )
        }
    } else {
        throw NoInternetException()
    }
}.also {
    it.onFailure {
        Log.e("BaseRepository", "getNormalResponseKtor: exception $it")
    }
} as Result<String>
