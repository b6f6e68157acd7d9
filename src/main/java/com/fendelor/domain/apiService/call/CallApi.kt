/*
 * Wraps the call-history endpoints of a call service: fetching one page of history, deleting
 * selected entries, and deleting all of it. Each method switches to Dispatchers.IO, checks
 * connectivity through networkManager before sending anything, and wraps the outcome in a Result
 * via runCatching. The response body is decoded first, then both the HTTP status and the payload's
 * own code are compared with HttpCodes.OK. Any mismatch is turned into an exception by
 * throwExceptionBasedOnResponseCode, so callers only get a failed Result.
 */
package com.fendelor.domain.apiService.call

import android.content.Context

import com.fendelor.data.data.annotations.HttpCodes
import com.fendelor.data.data.base.BaseData
import com.fendelor.data.data.base.PaginatedBaseData
import com.fendelor.data.remote.apiBody.CallHistoryBody
import com.fendelor.data.remote.profile.CreatorCallHistoryContentReponse
import com.fendelor.data.remote.profile.DeleteAllCallResponse
import com.fendelor.domain.di.HttpClientRegular
import com.fendelor.domain.repository.base.BaseRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoInternetException

import dagger.hilt.android.qualifiers.ApplicationContext

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.request
import io.ktor.http.HttpMethod


import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Singleton, so every caller shares the one injected HttpClient and context passed to
 * BaseRepository.
 */
@Singleton
class CallApi @Inject constructor
    (@ApplicationContext context: Context, @HttpClientRegular httpClient: HttpClient) : BaseRepository(context, httpClient) {

    // Returns only the content list of the requested page and drops the surrounding pagination
    // data; size defaults to 10 and isOnline is sent as onlineOnly.
    suspend fun getCallHistory(
        isCreator: Boolean,
        page: Int,
        size: Int = 10,
        isOnline: Boolean? = null
    ): Result<List<CreatorCallHistoryContentReponse?>?> = withContext(Dispatchers.IO) {
        // Whatever is thrown inside, including NoInternetException, becomes a failed Result
        // instead of propagating to the caller.
        runCatching {
            // Checking before the request means an offline device fails at once without touching
            // httpGet.
            if (!networkManager.isInternetAvailable())
                throw NoInternetException()

            // This block only logs and rethrows, so the exception still ends up in the Result from
            // runCatching.
            try {
                val response = httpGet(
                    "call-service/v1/calls/history",
                    "isCreator" to isCreator,
                    "page" to page,
                    "size" to size,
                    "onlineOnly" to isOnline
                )
                // Decoded before the status checks so an error payload's code and message can feed
                // the exception.
                val data = response.body<PaginatedBaseData<CreatorCallHistoryContentReponse?>>()
                Log.d("BaseRepository", "getNormalResponseKtor: code -> ${response.request.url}")
                Log.d("BaseRepository", "getNormalResponseKtor: headers -> ${response.request.headers}")
                Log.d("BaseRepository", "getNormalResponseKtor: request body -> ${response.request.content}")
                Log.d("BaseRepository", "getNormalResponseKtor: body -> $data")
                // When the payload has no message, the HTTP status description is used instead.
                if (response.status.value != HttpCodes.OK) {
                    throw throwExceptionBasedOnResponseCode(data.code, data.message ?: response.status.description)
                }
                // The payload carries its own status code besides the HTTP one
                if (data.code != HttpCodes.OK) {
                    throw throwExceptionBasedOnResponseCode(data.code, data.message ?: response.status.description)
                }
                // Yields null when the payload carries no data or no content list.
                data.data?.content
            } catch (e: Exception) {
                Log.d("BaseRepository", "getPaginatedResponse: ${e.message}")
                throw e
            }
        }
    }

// Sends the selected entries as a request body on a DELETE, building the request by hand on an
// HttpRequestBuilder instead of going through the httpDelete helper.
suspend fun deleteCallHistory(body: CallHistoryBody): Result<DeleteAllCallResponse?> = withContext(Dispatchers.IO) {
    runCatching {
        if (!networkManager.isInternetAvailable())
            throw NoInternetException()

        val client = httpClient
        val path = "call-service/v2/calls/history/delete"
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.Delete
        builder.url(path)
        builder.addparams(emptyArray())
        builder.setBody<CallHistoryBody?>(body)
        builder.method = HttpMethod.Delete
        // Executes the built request on the injected client; the response is read afterwards, not
        // streamed.
        val response = HttpStatement(builder, client).execute()
        Log.d("BaseApiCall", response.status.toString())
        Log.d("BaseApiCall", response.status.toString())

        val data = response.body<BaseData<DeleteAllCallResponse>>()
        Log.d("BaseRepository", "getNormalResponseKtor: url -> ${response.request.url}")
        Log.d("BaseRepository", "getNormalResponseKtor: headers -> ${response.request.headers}")
        Log.d("BaseRepository", "getNormalResponseKtor: request body -> ${response.request.content}")
        Log.d("BaseRepository", "getNormalResponseKtor: body -> $data")
        if (response.status.value != HttpCodes.OK) {
            // Here a missing message falls back to an empty string, while the payload check below
            // falls back to the status description.
            throw throwExceptionBasedOnResponseCode(data.code, data.message ?: "")
        }
        // The payload carries its own status code besides the HTTP one
        if (data.code != HttpCodes.OK) {
            throw throwExceptionBasedOnResponseCode(data.code, data.message ?: response.status.description)
        }
        data.data
    }.onFailure {
        Log.e("BaseRepository", "getNormalResponseKtor: exception ", it)
    }
}

    // Clears the whole history with no request body, using the inherited httpDelete helper and the
    // same two-level status check.
    suspend fun deleteAllCall(): Result<DeleteAllCallResponse?> = withContext(Dispatchers.IO) {
        runCatching {
            if (!networkManager.isInternetAvailable())
                throw NoInternetException()

            val response = httpDelete("call-service/v1/calls/history/all")
            val data = response.body<BaseData<DeleteAllCallResponse>>()
            Log.d("BaseRepository", "getNormalResponseKtor: url -> ${response.request.url}")
            Log.d("BaseRepository", "getNormalResponseKtor: headers -> ${response.request.headers}")
            Log.d("BaseRepository", "getNormalResponseKtor: request body -> ${response.request.content}")
            Log.d("BaseRepository", "getNormalResponseKtor: body -> $data")
            if (response.status.value != HttpCodes.OK) {
                throw throwExceptionBasedOnResponseCode(data.code, data.message ?: "")
            }
            // The payload carries its own status code besides the HTTP one
            if (data.code != HttpCodes.OK) {
                throw throwExceptionBasedOnResponseCode(data.code, data.message ?: response.status.description)
            }
            data.data
        }.onFailure {
            Log.e("BaseRepository", "getNormalResponseKtor: exception ", it)
        }
    }
}
