/*
 * Fetches the user profile through the injected Ktor client, using the base repository's network
 * check, GET helper and error mapping; userProfile returns a Result that succeeds only when both
 * the HTTP status and the envelope code equal HttpCodes.OK, with every exception logged and
 * returned rather than thrown.
 */
package com.fendelor.domain.apiService.profile

import android.content.Context
import com.fendelor.data.data.annotations.HttpCodes
import com.fendelor.data.data.base.BaseData
import com.fendelor.data.remote.profile.UserProfileDataRemote
import com.fendelor.domain.di.HttpClientRegular
import com.fendelor.domain.repository.base.BaseRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoInternetException
import dagger.hilt.android.qualifiers.ApplicationContext
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Singleton
class UserProfileApi @Inject constructor(
    @ApplicationContext context: Context,
    @HttpClientRegular httpClient: HttpClient
) : BaseRepository(context, httpClient) {

    suspend fun userProfile() = withContext(Dispatchers.IO) {
        return@withContext runCatching {
            // Checked before any request, so offline calls fail fast as a failed Result.
            if (!networkManager.isInternetAvailable()) throw NoInternetException()
            val response = httpGet("userservice/v1/user/profile")
            // Decoded before the status check, so error responses must also parse as BaseData for
            // their code and message to reach the mapping.
            val body = response.body<BaseData<UserProfileDataRemote>>()
            Log.log("BaseRepository", "getNormalResponseKtor: url -> ${response.call.request.url}")
            Log.log("BaseRepository", "getNormalResponseKtor: headers -> ${response.call.request.headers}")
            Log.log("BaseRepository", "getNormalResponseKtor: request body -> ${response.call.request.content}")
            Log.log("BaseRepository", "getNormalResponseKtor: body -> $body")
            if (response.status.value != HttpCodes.OK) {
                // The exception comes from the envelope's code, not the HTTP one; a missing
                // message becomes empty.
                throw throwExceptionBasedOnResponseCode(
                    responseCode = body.code,
                    message = body.message.orEmpty()
                )
            }

            when (body.code) {
                HttpCodes.OK -> {
                    return@runCatching body.data as UserProfileDataRemote
                }

                else -> {
                    // A missing message falls back to the HTTP status description, e.g. "OK" when
                    // a 200 response carries a non-OK code.
                    throw throwExceptionBasedOnResponseCode(
                        responseCode = body.code,
                        message = body.message ?: response.status.description
                    )
                }
            }
        }.onFailure { error ->
            Log.e("BaseRepository", "getNormalResponseKtor: exception ", error)
        }
    }

}
