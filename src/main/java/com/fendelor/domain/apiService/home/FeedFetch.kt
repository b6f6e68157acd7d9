/*
 * Loads one page of the main user feed as a Result of HostDataResponse items. The request goes
 * through the same steps as the chat feed, to a different path. Any failure, whether no
 * connection, a decoding error or a non-OK code, ends up as Result.failure instead of propagating.
 */
package com.fendelor.domain.apiService.home

import com.fendelor.data.data.annotations.HttpCodes
import com.fendelor.data.data.base.PaginatedBaseData
import com.fendelor.data.remote.home.HostDataResponse
import com.fendelor.domain.repository.base.BaseRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoInternetException
import io.ktor.client.call.body
import io.ktor.client.statement.request

suspend fun fetchFeed(
    repository: BaseRepository,
    api: HomeApi,
    page: Int,
    size: Int,
    fid: Int,
): Result<List<HostDataResponse>?> {
    return try {
        if (!repository.networkManager.isInternetAvailable()) {
            throw NoInternetException()
        }

        try {
            val response = api.httpGet(
                "/feed-service/v1/user/feed",
                "page" to page.toString(),
                "size" to size.toString(),
                "fid" to fid.toString()
            )

            // Decoding happens first so that the envelope's code and message are available to
            // build the error thrown below.
            val data = response.call.body<PaginatedBaseData<HostDataResponse>>()

            Log.print("BaseRepository", "getNormalResponseKtor: code -> ${response.request.url}")
            Log.print("BaseRepository", "getNormalResponseKtor: headers -> ${response.request.headers}")
            Log.print("BaseRepository", "getNormalResponseKtor: request body -> ${response.request.content}")
            Log.print("BaseRepository", "getNormalResponseKtor: body -> ${data}")

            if (response.status.value != HttpCodes.OK) {
                throw repository.throwExceptionBasedOnResponseCode(
                    data.code,
                    data.message ?: response.status.description
                )
            }
            // A response with HTTP 200 can still report a failing code inside the envelope, so
            // both codes must be OK. The envelope's message is used when present, falling back to
            // the HTTP status description.
            if (data.code != HttpCodes.OK) {
                throw repository.throwExceptionBasedOnResponseCode(
                    data.code,
                    data.message ?: response.status.description
                )
            }

            Result.success(data.data?.content)
        } catch (e: Exception) {
            Log.print("BaseRepository", "getPaginatedResponse: ${e.message}")
            // Rethrowing after logging lets the outer catch wrap the error into Result.failure.
            throw e
        }
    } catch (e: Throwable) {
        Result.failure(e)
    }
}
