/*
 * Fetches a delete hash string from the user service and wraps it in a Result, failing early with
 * NoInternetException when the repository's network manager reports no connection. The reply is
 * decoded as BaseData<String> and logged, and any exception is logged by onFailure before the
 * Result is returned.
 */
package com.fendelor.domain.apiService

import com.fendelor.data.data.annotations.HttpCodes
import com.fendelor.data.data.base.BaseData
import com.fendelor.domain.repository.base.BaseRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoInternetException
import io.ktor.client.call.body

suspend fun GenericApi.fetchDeleteHash(repository: BaseRepository): Result<String?> {
    return runCatching {
        if (!repository.networkManager.isInternetAvailable()) throw NoInternetException()

        httpGet("userservice/v1/delete/hash")
            .call.run {
                val body = body<BaseData<String>>()
                Log.d("BaseRepository", "getNormalResponseKtor: url -> ${request.url}")
                Log.d("BaseRepository", "getNormalResponseKtor: headers -> ${request.headers}")
                Log.d(
                    "BaseRepository",
                    "getNormalResponseKtor: request body -> ${request.content}"
                )
                Log.d("BaseRepository", "getNormalResponseKtor: body -> $body")
                // The HTTP status is checked first and the body's own code second; both must equal
                // HttpCodes.OK before data is returned, and either failure becomes the
                // repository's mapped exception.
                if (response.status.value != HttpCodes.OK) {
                    throw repository.throwExceptionBasedOnResponseCode(
                        body.code,
                        body.message ?: ""
                    )
                }
                when (body.code) {
                    // Data can still be null on success, which is why the Result holds String?.
                    HttpCodes.OK -> body.data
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
