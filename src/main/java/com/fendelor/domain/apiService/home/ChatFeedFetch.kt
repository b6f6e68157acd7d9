/*
 * Fetches one page of the chat feed and hands back its items inside a Result, so callers never get
 * an exception from it. It first asks the repository's network manager whether the internet is
 * available. It then sends a GET with page, size and fid as query pairs and decodes the envelope.
 * The items are accepted only when both the HTTP status and the envelope's own code equal
 * HttpCodes.OK.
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

suspend fun fetchChatFeed(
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
                "/feed-service/v1/user/feed/chat",
                "page" to page.toString(),
                "size" to size.toString(),
                "fid" to fid.toString()
            )

            // The body is decoded before any status check, so an error response whose body does
            // not fit this envelope fails here and ends as Result.failure.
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
            if (data.code != HttpCodes.OK) {
                throw repository.throwExceptionBasedOnResponseCode(
                    data.code,
                    data.message ?: response.status.description
                )
            }

            // The value can be null when the envelope carries no data, which is distinct from an
            // empty list.
            Result.success(data.data?.content)
        } catch (e: Exception) {
            Log.print("BaseRepository", "getPaginatedResponse: ${e.message}")
            throw e
        }
    } catch (e: Throwable) {
        // Catching Throwable here also converts NoInternetException, which is thrown outside the
        // inner try, into a failure.
        Result.failure(e)
    }
}
