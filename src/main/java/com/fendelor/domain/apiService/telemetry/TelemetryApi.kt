/*
 * Sends a telemetry impression to a fixed feed-service route as a POST request and turns the
 * outcome into a Result. The one suspend method moves to the IO dispatcher, checks connectivity
 * through the inherited networkManager, builds and runs the request with the injected client, and
 * reads the reply as a BaseData envelope. It accepts the reply only when both the HTTP status and
 * the envelope code equal HttpCodes.OK. Any exception thrown along that path becomes a failed
 * Result, which is logged before it is returned.
 */
package com.fendelor.domain.apiService.telemetry

import android.content.Context
import com.fendelor.data.data.annotations.HttpCodes
import com.fendelor.data.data.base.BaseData
import com.fendelor.data.telemetry.TelemetryRequest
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
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonElement

@Singleton
class TelemetryApi @Inject constructor(
    @ApplicationContext context: Context,
    @HttpClientRegular httpClient: HttpClient
) : BaseRepository(context, httpClient) {

    /**
     * Posts an impression to the feed service and returns the `data` part of the
     * response. Failures are logged and returned as a failed [Result].
     */
    suspend fun sendImpression(impressionRequest: TelemetryRequest): Result<JsonElement> {
        return withContext(Dispatchers.IO) {
            // runCatching turns every throw below, including the offline check and parsing errors,
            // into a failed Result instead of passing it to the caller.
            runCatching {
                // Checking first means that when offline, no request is built or sent.
                if (!networkManager.isInternetAvailable()) {
                    throw NoInternetException()
                }
                val client = httpClient
                val route = "/feed-service/v1/impression"
                val builder = HttpRequestBuilder()
                builder.method = HttpMethod.Post
                builder.url(route)
                builder.addparams(emptyArray())
                if (impressionRequest != null) {
                    builder.body = impressionRequest
                    builder.bodyType = typeInfo<TelemetryRequest>()
                }
                builder.method = HttpMethod.Post
                // The statement is built from the finished builder, so method, URL and body must
                // all be set before this call.
                val response = HttpStatement(builder, client).execute()
                Log.d("BaseApiCall", response.status.toString())
                Log.d("BaseApiCall", response.status.toString())
                // The body is parsed as the envelope before any status check, so an error reply
                // that does not fit BaseData fails here with a parse exception.
                val result = response.body<BaseData<JsonElement>>()
                Log.d("BaseRepository", "getNormalResponseKtor: url -> " + response.request.url)
                Log.d("BaseRepository", "getNormalResponseKtor: headers -> " + response.request.headers)
                Log.d("BaseRepository", "getNormalResponseKtor: request body -> " + response.request.content)
                Log.d("BaseRepository", "getNormalResponseKtor: body -> $result")
                // When the body has no message, the exception gets an empty string.
                if (response.status.value != HttpCodes.OK) {
                    throw throwExceptionBasedOnResponseCode(result.code, result.message ?: "")
                }
                // The HTTP status and the code inside the body must both report success
                if (result.code != HttpCodes.OK) {
                    throw throwExceptionBasedOnResponseCode(
                        result.code,
                        result.message ?: response.status.description
                    )
                }

                // The envelope's data is the lambda's value and so becomes the success value.
                result.data
            }.apply {
                // apply only logs and hands back the same Result unchanged.
                if (isFailure) {
                    Log.e("BaseRepository", "getNormalResponseKtor: exception ", exceptionOrNull())
                }
            } as Result<JsonElement>
        }
    }
}
