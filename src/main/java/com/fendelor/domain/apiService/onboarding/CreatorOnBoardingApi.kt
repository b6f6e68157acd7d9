/*
 * Fetches creator onboarding data over HTTP and returns each outcome as a Result instead of
 * throwing. Both methods follow the same path. They switch to the IO dispatcher, fail fast with
 * NoInternetException when networkManager reports no connection, then issue a GET through httpGet
 * and decode the BaseData envelope. After logging the request and body, they accept the payload
 * only when both the HTTP status and the envelope code equal HttpCodes.OK. Any exception along the
 * way is caught by runCatching and logged before the Result is returned.
 */
package com.fendelor.domain.apiService.onboarding

import android.content.Context
import com.fendelor.data.data.annotations.HttpCodes
import com.fendelor.data.data.base.BaseData
import com.fendelor.data.remote.onboarding.CreatorOnboardingRemote
import com.fendelor.domain.di.HttpClientRegular
import com.fendelor.domain.repository.base.BaseRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoInternetException
import dagger.hilt.android.qualifiers.ApplicationContext
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.request
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * One instance is shared through injection, and it declares no fields of its own.
 */
@Singleton
class CreatorOnBoardingApi @Inject constructor(
    @ApplicationContext context: Context,
    @HttpClientRegular
    httpClient: HttpClient
) : BaseRepository(context,httpClient){

    /**
     * The type argument is sent as the type query parameter, and a successful Result carries the
     * envelope's string data.
     */
    suspend fun getCallInfo(type:String
    ): Result<String> {
        return withContext(Dispatchers.IO){
            runCatching {
                if (!networkManager.isInternetAvailable()) {
                    throw NoInternetException()
                }
                val response: HttpResponse = httpGet("/userservice/v1/creator/mobile/whatsapp", "type" to type)
                val body: BaseData<String> = response.body()
                Log.d("BaseRepository", "getNormalResponseKtor: url -> ${response.request.url}")
                Log.d("BaseRepository", "getNormalResponseKtor: headers -> ${response.request.headers}")
                Log.d("BaseRepository", "getNormalResponseKtor: request body -> ${response.request.content}")
                Log.d("BaseRepository", "getNormalResponseKtor: body -> $body")
                // The body is decoded before this check so that a failed response can still supply
                // its code and message. A non-OK HTTP status wins over the code in the body.
                if (response.status.value != HttpCodes.OK) {
                    throw throwExceptionBasedOnResponseCode(body.code, body.message ?: "")
                }
                // For example, HTTP 200 with a non-OK envelope code still fails, using the body
                // message or else the HTTP status description.
                if (body.code == HttpCodes.OK) {
                    body.data
                }else
                    throw throwExceptionBasedOnResponseCode(body.code, body.message ?: response.status.description)
            }.onFailure { exception ->
                Log.e("BaseRepository", "getNormalResponseKtor: exception ", exception)
            } as Result<String>
        }
    }

    suspend fun getCreatorOnBoardingInfo(type:String, counter:Int
    ): Result<CreatorOnboardingRemote> {
        return withContext(Dispatchers.IO){
            runCatching {
                if (!networkManager.isInternetAvailable()) {
                    throw NoInternetException()
                }
                // Here counter is sent as a second query parameter after type.
                val response: HttpResponse = httpGet("/userservice/v1/creator/onboarding", "type" to type, "counter" to counter)
                val body: BaseData<CreatorOnboardingRemote> = response.body()
                Log.d("BaseRepository", "getNormalResponseKtor: url -> ${response.request.url}")
                Log.d("BaseRepository", "getNormalResponseKtor: headers -> ${response.request.headers}")
                Log.d("BaseRepository", "getNormalResponseKtor: request body -> ${response.request.content}")
                Log.d("BaseRepository", "getNormalResponseKtor: body -> $body")
                if (response.status.value != HttpCodes.OK) {
                    throw throwExceptionBasedOnResponseCode(body.code, body.message ?: "")
                }
                if (body.code == HttpCodes.OK) {
                    body.data
                }else
                    throw throwExceptionBasedOnResponseCode(body.code, body.message ?: response.status.description)
            }.onFailure { exception ->
                Log.e("BaseRepository", "getNormalResponseKtor: exception ", exception)
            } as Result<CreatorOnboardingRemote>
        }
    }

}
