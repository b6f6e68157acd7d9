/*
 * Reads and updates restore-id details on a user service over Ktor, and each call returns a Result
 * instead of throwing. Both methods switch to the IO dispatcher and check connectivity through the
 * inherited networkManager. They then send the request, decode the reply into a BaseData wrapper
 * and log the exchange. The inner data is returned only after both the HTTP status and the wrapper
 * code pass. Any exception, including NoInternetException and those built by
 * throwExceptionBasedOnResponseCode, is caught by runCatching and logged.
 */
package com.fendelor.domain.apiService.call

import android.content.Context
import com.fendelor.data.data.annotations.HttpCodes
import com.fendelor.data.data.base.BaseData
import com.fendelor.data.remote.freshdesk.GetFreshDeskRestoreId
import com.fendelor.data.remote.freshdesk.PostRestoreid
import com.fendelor.domain.di.HttpClientRegular
import com.fendelor.domain.repository.base.BaseRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoInternetException
import dagger.hilt.android.qualifiers.ApplicationContext
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.request
import io.ktor.http.HttpMethod
import io.ktor.util.reflect.typeInfo
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@javax.inject.Singleton
class CallApiFresh @Inject constructor(@ApplicationContext context: Context,
                                       @HttpClientRegular httpClient: HttpClient
):BaseRepository(context,httpClient) {
    /**
     * Success carries the inner payload, which may be null, and failure carries whatever was
     * thrown, so callers must inspect the Result rather than catch.
     */
    suspend fun getRestoreId():  Result<GetFreshDeskRestoreId?> = withContext(Dispatchers.IO) {
        runCatching {
            if (networkManager.isInternetAvailable()){
                val response = httpGet("userservice/v1/freshdesk/getdetails")
                // The body is decoded before the status checks so that its code and message can
                // feed the exception if a check fails.
                val data = response.body<BaseData<GetFreshDeskRestoreId>>()
                Log.d("BaseRepository", "getNormalResponseKtor: url -> ${response.request.url}")
                Log.d("BaseRepository", "getNormalResponseKtor: headers -> ${response.request.headers}")
                Log.d("BaseRepository", "getNormalResponseKtor: request body -> ${response.request.content}")
                Log.d("BaseRepository", "getNormalResponseKtor: body -> $data")
                // HTTP status and the code inside the body must both be 200
                if (response.status.value != HttpCodes.OK) {
                    // When the HTTP status fails, the body's code is passed on and a missing
                    // message becomes an empty message.
                    throw throwExceptionBasedOnResponseCode(data.code, data.message ?: "")
                }
                if (data.code != HttpCodes.OK) {
                    // Here the HTTP status already passed, so a missing message falls back to the
                    // status reason phrase, for example "OK" when only the wrapper code differs.
                    throw throwExceptionBasedOnResponseCode(data.code, data.message ?: response.status.description)
                }
                data.data
            }else{
                // This is thrown inside runCatching, so it reaches the caller as a failed Result.
                throw NoInternetException()
            }
        }
            .onFailure { error ->
                Log.e("BaseRepository", "getNormalResponseKtor: exception ", error)
            }
    }

    /**
     * Follows the same check, decode and validate flow as getRestoreId, but builds a POST by hand
     * with restoreid as the request body.
     */
    suspend fun postRestoreId(restoreid: PostRestoreid):  Result<GetFreshDeskRestoreId?> = withContext(Dispatchers.IO) {
        runCatching {
            if (networkManager.isInternetAvailable()){
                val client = httpClient
                val requestUrl = "userservice/v1/freshdesk/updateDetails"
                val builder = HttpRequestBuilder()
                builder.method = HttpMethod.Post
                builder.url(requestUrl)
                builder.addparams(emptyArray())
                builder.body = restoreid
                // Ktor needs the body's type information to serialize an object body through
                // content negotiation.
                builder.bodyType = typeInfo<PostRestoreid>()
                builder.method = HttpMethod.Post
                // The request is sent here, and the response body is read afterwards.
                val response = HttpStatement(builder, client).execute()
                Log.d("BaseApiCall", response.version.toString())
                Log.d("BaseApiCall", response.version.toString())
                val data = response.body<BaseData<GetFreshDeskRestoreId>>()
                Log.d("BaseRepository", "getNormalResponseKtor: url -> ${response.request.url}")
                Log.d("BaseRepository", "getNormalResponseKtor: headers -> ${response.request.headers}")
                Log.d("BaseRepository", "getNormalResponseKtor: request body -> ${response.request.content}")
                Log.d("BaseRepository", "getNormalResponseKtor: body -> $data")
                // HTTP status and the code inside the body must both be 200
                if (response.status.value != HttpCodes.OK) {
                    throw throwExceptionBasedOnResponseCode(data.code, data.message ?: "")
                }
                if (data.code != HttpCodes.OK) {
                    throw throwExceptionBasedOnResponseCode(data.code, data.message ?: response.status.description)
                }
                // On success, this returns the payload that came back in the POST response.
                data.data

            }else{
                throw NoInternetException()
            }
        }
            .onFailure { error ->
               Log.e("BaseRepository", "getNormalResponseKtor: exception ", error)

            }
    }

}
