/*
 * Wraps three creator-profile calls to the user service. Each runs on the IO dispatcher inside
 * runCatching, so connectivity, transport, decoding and status failures come back as a failed
 * Result instead of being thrown. Each call checks connectivity through the inherited
 * networkManager, sends its request, decodes the reply into a BaseData envelope and logs the
 * request and body. It then checks the HTTP status and the envelope's own code before returning
 * the envelope's data. The two reads go through the inherited httpGet helper, while the write
 * builds its POST directly on the inherited httpClient; no state is kept between calls.
 */
package com.fendelor.domain.apiService.profile

import android.content.Context
import com.fendelor.data.data.annotations.HttpCodes
import com.fendelor.data.data.base.BaseData
import com.fendelor.data.remote.profile.CreatorInterestsDataResponse
import com.fendelor.data.remote.profile.CreatorProfileDataRemote
import com.fendelor.data.remote.profile.CreatorUpdatedInterestsDataResponse
import com.fendelor.domain.di.HttpClientRegular
import com.fendelor.domain.repository.base.BaseRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoInternetException
import dagger.hilt.android.qualifiers.ApplicationContext
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.request
import io.ktor.http.HttpMethod
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Hilt keeps one instance, built from the application context and the client qualified as
 * HttpClientRegular, and both are handed to BaseRepository.
 */
@Singleton
class CreatorProfileApi @Inject constructor(
    @ApplicationContext context: Context,
    @HttpClientRegular httpClient: HttpClient
) : BaseRepository(context, httpClient) {
    /**
     * Success may still hold null, because the envelope's data field is returned as is.
     */
    suspend fun creatorProfile(): Result<CreatorProfileDataRemote?> {
        return withContext(Dispatchers.IO) {
            runCatching {
                // Checked before any request is made, so being offline yields a failed Result
                // holding NoInternetException without touching the network.
                if (!networkManager.isInternetAvailable()) throw NoInternetException()
                val response: HttpResponse = httpGet("userservice/v1/creator/profile")
                // The body is decoded before the status checks so the envelope's code and message
                // can feed the error branches; a body that cannot be decoded into BaseData fails
                // here and is caught by runCatching.
                val responseBody: BaseData<CreatorProfileDataRemote?> = response.body()
                Log.debug("BaseRepository", "getNormalResponseKtor: url -> ${response.request.url}")
                Log.debug("BaseRepository", "getNormalResponseKtor: headers -> ${response.request.headers}")
                Log.debug("BaseRepository", "getNormalResponseKtor: request body -> ${response.request.content}")
                Log.debug("BaseRepository", "getNormalResponseKtor: body -> $responseBody")
                // Two gates in order: first the HTTP status, then the envelope code. A response
                // whose HTTP status matches HttpCodes.OK but whose envelope code is null or
                // different still fails at the second gate.
                if (response.status.value != HttpCodes.OK) {
                    throw throwExceptionBasedOnResponseCode(
                        responseBody.code, responseBody.message ?: ""
                    )
                }
                // Here a missing envelope message falls back to the HTTP status description,
                // whereas the first gate falls back to an empty string.
                if (responseBody.code == null || responseBody.code != HttpCodes.OK) {
                    throw throwExceptionBasedOnResponseCode(
                        responseBody.code, responseBody.message ?: response.status.description
                    )
                }

                return@runCatching responseBody.data
            }.onFailure {
                // Logging only; the exception stays inside the returned Result for the caller to
                // handle.
                Log.debug("BaseRepository", "getNormalResponseKtor: exception $it")
            }
        }
    }

    // Get Interests API
    suspend fun getCreatorInterests(type: String): Result<List<CreatorInterestsDataResponse>?> {
        // Same flow as creatorProfile, with the interest type sent as a query parameter.
        return withContext(Dispatchers.IO) {
            runCatching {
                if (!networkManager.isInternetAvailable()) throw NoInternetException()

                // Passed to httpGet as vararg pairs; a type of "creator", for example, becomes
                // type=creator on the request.
                val params: Array<Pair<String, String>> = arrayOf(
                    Pair("type", type)
                )
                val response: HttpResponse = httpGet("userservice/v1/get/interest", *params)
                val responseBody: BaseData<List<CreatorInterestsDataResponse>?> = response.body()
                Log.debug("BaseRepository", "getNormalResponseKtor: url -> ${response.request.url}")
                Log.debug("BaseRepository", "getNormalResponseKtor: headers -> ${response.request.headers}")
                Log.debug("BaseRepository", "getNormalResponseKtor: request body -> ${response.request.content}")
                Log.debug("BaseRepository", "getNormalResponseKtor: body -> $responseBody")
                if (response.status.value != HttpCodes.OK) {
                    throw throwExceptionBasedOnResponseCode(
                        responseBody.code, responseBody.message ?: ""
                    )
                }
                if (responseBody.code == null || responseBody.code != HttpCodes.OK) {
                    throw throwExceptionBasedOnResponseCode(
                        responseBody.code, responseBody.message ?: response.status.description
                    )
                }

                return@runCatching responseBody.data

            }.onFailure {
                Log.debug("BaseRepository", "getNormalResponseKtor: exception $it")
            }
        }
    }

    // Set Interest API

    suspend fun setCreatorInterests(selectedInterests: List<Int>, queryType : String): Result<List<CreatorUpdatedInterestsDataResponse>?>{
        // Posts the selected interest ids and returns the updated list the server sends back,
        // checked by the same two gates.
        return withContext(Dispatchers.IO) {
            runCatching {
                if (!networkManager.isInternetAvailable()) throw NoInternetException()
                val params: Array<Pair<String, String>> = arrayOf(
                    Pair("type", queryType)
                )

                // Built by hand rather than through httpGet, because the list of ids has to go in
                // the request body while the type goes in the query through addparams.
                val response: HttpResponse = httpClient.post {
                    method = HttpMethod.Post
                    url("userservice/v1/set/interest?")
                    this.addparams(params)
                    setBody(selectedInterests)
                }
                // Logs the HTTP protocol version the server replied with.
                Log.debug("BaseApiCall", response.version.toString())
                Log.debug("BaseApiCall", response.version.toString())

                val responseBody: BaseData<List<CreatorUpdatedInterestsDataResponse>?> = response.body()
                Log.debug("BaseRepository", "getNormalResponseKtor: url -> ${response.request.url}")
                Log.debug("BaseRepository", "getNormalResponseKtor: headers -> ${response.request.headers}")
                Log.debug("BaseRepository", "getNormalResponseKtor: request body -> ${response.request.content}")
                Log.debug("BaseRepository", "getNormalResponseKtor: body -> $responseBody")
                if (response.status.value != HttpCodes.OK) {
                    throw throwExceptionBasedOnResponseCode(
                        responseBody.code, responseBody.message ?: ""
                    )
                }
                // Non-null data is not required, so an accepted update can still return a
                // successful Result holding null.
                if (responseBody.code == null || responseBody.code != HttpCodes.OK) {
                    throw throwExceptionBasedOnResponseCode(
                        responseBody.code, responseBody.message ?: response.status.description
                    )
                }
                return@runCatching responseBody.data

            }.onFailure {
                Log.debug("BaseRepository", "getNormalResponseKtor: exception $it")
            }
        }
    }
}
