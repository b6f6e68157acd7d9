/*
 * Sends a profile update to the server through Ktor on the IO dispatcher and returns the outcome
 * as a Result. ProfileApi relies on BaseRepository for the network manager, the parameter helper
 * and the mapping from error codes to exceptions. editProfile checks connectivity, builds a PUT
 * request, logs the exchange, and then checks both the HTTP status and the code inside the
 * response envelope before it returns the payload.
 */
package com.fendelor.domain.apiService.profile

import android.content.Context
import com.fendelor.data.data.annotations.HttpCodes
import com.fendelor.data.data.base.BaseData
import com.fendelor.data.remote.apiBody.EditProfileBody
import com.fendelor.data.remote.profile.EditProfileDataRemote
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

@Singleton
class ProfileApi @Inject constructor(
    @ApplicationContext context: Context,
    @HttpClientRegular httpClient: HttpClient,
) :
    BaseRepository(context, httpClient) {

    suspend fun editProfile(body: EditProfileBody): Result<EditProfileDataRemote> =
        withContext(Dispatchers.IO) {
            runCatching {
                // The check runs before the request is built, so no call goes out while offline,
                // and the NoInternetException ends up inside the failed Result.
                if (!networkManager.isInternetAvailable()) throw NoInternetException()
                val params = arrayOf<Pair<String, Any?>>()
                val request = HttpRequestBuilder()
                request.method = HttpMethod.Put
                request.url("userservice/v1/update/user/profile")
                request.addparams(params)
                request.setBody(body)
                request.method = HttpMethod.Put
                val response = HttpStatement(request, httpClient).execute()
                Log.d("BaseApiCall", response.status.toString())
                Log.d("BaseApiCall", response.status.toString())
                // The envelope is decoded before the status checks so that its code and message
                // can feed the thrown exception even for error responses.
                val data = response.body<BaseData<EditProfileDataRemote>>()
                Log.d("BaseRepository", "getNormalResponseKtor: url -> ${response.request.url}")
                Log.d("BaseRepository", "getNormalResponseKtor: headers -> ${response.request.headers}")
                Log.d("BaseRepository", "getNormalResponseKtor: request body -> ${response.request.content}")
                Log.d("BaseRepository", "getNormalResponseKtor: body -> $data")

                // This is the transport-level check. A non-OK status fails with the envelope's
                // code, and its message falls back to an empty string.
                if (response.status.value != HttpCodes.OK) throw throwExceptionBasedOnResponseCode(
                    data.code, data.message ?: ""
                )
                // A response with an OK HTTP status still fails when the envelope code is null or
                // not OK. Here the message falls back to the status description.
                if (data.code == null || data.code != HttpCodes.OK) throw throwExceptionBasedOnResponseCode(
                    data.code, data.message ?: response.status.description
                )
                data.data
            }.onFailure { Log.e("BaseRepository", "getNormalResponseKtor: exception ", it) } as Result<EditProfileDataRemote>
        }

}
