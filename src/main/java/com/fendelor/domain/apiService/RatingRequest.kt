/*
 * Sends an app rating to the user service feedback endpoint and returns a Result wrapping the
 * reply's data field. It checks network access, posts the optional AppRatingBody and decodes the
 * reply as BaseData of EmptyDataResponse. It then requires both the HTTP status and the code
 * inside the body to equal HttpCodes.OK. Any exception thrown along the way becomes a failed
 * Result and is logged by onFailure.
 */
package com.fendelor.domain.apiService

import com.fendelor.data.data.annotations.HttpCodes
import com.fendelor.data.data.base.BaseData
import com.fendelor.data.remote.apiBody.AppRatingBody
import com.fendelor.data.remote.call.EmptyDataResponse
import com.fendelor.domain.repository.base.BaseRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoInternetException
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.url
import io.ktor.client.statement.request
import io.ktor.http.HttpMethod
import io.ktor.util.reflect.typeInfo

suspend fun BaseRepository.ratingCall(
    genericApi: GenericApi,
    appRatingBody : AppRatingBody?) = kotlin.runCatching {
    when {
        // No request goes out when offline; the NoInternetException becomes the Result's failure.
        !networkManager.isInternetAvailable() -> throw NoInternetException()
        else -> {
            // The array is empty, so no query pairs are handed to addparams for this call.
            val queries = emptyArray<Pair<String, Any?>>()
            val url = "userservice/v1/save/feedback"
            val response = genericApi.httpClient.post {
                method = HttpMethod.Post
                this.url(url)
                addparams(queries)
                appRatingBody?.let { // Add request body if not null
                    body = it
                    bodyType = typeInfo<AppRatingBody>()
                }
            }
            Log.d("BaseApiCall", response.headers.toString())
            Log.d("BaseApiCall", response.headers.toString())
            val data = response.body<BaseData<EmptyDataResponse>>()
            Log.d("BaseRepository", "getNormalResponseKtor: url -> ${response.request.url}")
            Log.d("BaseRepository", "getNormalResponseKtor: headers -> ${response.request.headers}")
            Log.d("BaseRepository", "getNormalResponseKtor: request body -> ${response.request.content}")
            Log.d("BaseRepository", "getNormalResponseKtor: body -> $data")
            // The HTTP status and the code inside the body both have to be 200
            if (response.status.value != HttpCodes.OK) {
                // A non-200 HTTP status is reported with the body's code rather than the HTTP one,
                // and with an empty message when the body has none.
                throw throwExceptionBasedOnResponseCode(data.code, data.message ?: "")
            }
            if (data.code != HttpCodes.OK) {
                throw throwExceptionBasedOnResponseCode(data.code, data.message ?: response.status.description)
            }
            data.data
        }
    }
}.onFailure {
    // onFailure only logs; the same failed Result is still returned to the caller.
    Log.e("BaseRepository", "getNormalResponseKtor: exception $it")
}
