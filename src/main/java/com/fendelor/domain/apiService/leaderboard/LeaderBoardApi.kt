/*
 * Fetches leaderboard campaign data from the campaign service over the inherited Ktor client and
 * returns it wrapped in a Result. Both methods follow the same path on the IO dispatcher: check
 * connectivity, send a GET with the campaign and sub-tab ids as query parameters, decode the
 * BaseData envelope, log the exchange, then accept the data only when both the HTTP status and the
 * envelope code equal HttpCodes.OK. Any exception raised along that path, including a missing
 * connection, is caught and returned as Result.failure instead of being thrown.
 */
package com.fendelor.domain.apiService.leaderboard

import android.content.Context
import com.fendelor.data.data.annotations.HttpCodes
import com.fendelor.data.data.base.BaseData
import com.fendelor.data.remote.leaderboard.CampaignSubTabRemoteData
import com.fendelor.data.remote.leaderboard.CampaignsRemoteData
import com.fendelor.domain.di.HttpClientRegular
import com.fendelor.domain.repository.base.BaseRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoInternetException
import dagger.hilt.android.qualifiers.ApplicationContext
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.statement.request
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Singleton
class LeaderBoardApi @Inject constructor(
    @ApplicationContext context: Context,
    @HttpClientRegular httpClient: HttpClient,
)  : BaseRepository(context,httpClient) {

    /**
     * Success can still carry null, since the payload type is nullable, so callers must handle a
     * successful Result whose value is null.
     */
    suspend fun getCampaignSubTab(
        campaignSelectedId: String,
        selectedSubTabId: String,
    ): Result<CampaignSubTabRemoteData?> = withContext(Dispatchers.IO) {
        return@withContext try {
            if (networkManager.isInternetAvailable()) {
                val httpResponse = httpGet("campaign-service/v1/getLeaderBoardCampaigns", "cName" to campaignSelectedId, "chId" to selectedSubTabId)
                // The body is decoded before the status is checked, so a non-OK response must
                // still parse as BaseData; if it does not, the decode exception becomes the
                // returned failure.
                val body = httpResponse.call.body<BaseData<CampaignSubTabRemoteData>>()

                Log.d("BaseRepository","getNormalResponseKtor: url -> ${httpResponse.request.url}")
                Log.d("BaseRepository","getNormalResponseKtor: headers -> ${httpResponse.request.headers}")
                Log.d("BaseRepository","getNormalResponseKtor: request body -> ${httpResponse.request.content}")
                Log.d("BaseRepository","getNormalResponseKtor: body -> $body")

                // For example, HTTP 200 with envelope code 404 reaches the inner else and uses the
                // envelope message or else the HTTP status description, while a non-200 status
                // falls back to an empty message instead.
                if (httpResponse.status.value == HttpCodes.OK) {
                    if (body.code == HttpCodes.OK) {
                        Result.success(body.data)
                    } else {
                        throw throwExceptionBasedOnResponseCode(body.code, body.message?:httpResponse.status.description)
                    }
                } else {
                    throw throwExceptionBasedOnResponseCode(body.code, body.message?:"")
                }
            } else {
                throw NoInternetException()
            }
        } catch (e: Throwable) {
            Result.failure(e)
        }.also {
            // Only failures are logged here, and the Result is returned unchanged either way.
            if (it.isFailure) Log.e("BaseRepository","getNormalResponseKtor: exception ",it.exceptionOrNull())
        }
    }
    /**
     * Same flow as getCampaignSubTab, differing only in the endpoint path and the decoded payload
     * type.
     */
    suspend fun getCampaigns(
        campaignSelectedId: String,
        selectedSubTabId: String,
    ): Result<CampaignsRemoteData?> = withContext(Dispatchers.IO) {
        return@withContext try {
            if (networkManager.isInternetAvailable()) {
                val httpResponse = httpGet("campaign-service/v1/getCampaigns", "cName" to campaignSelectedId, "chId" to selectedSubTabId)
                val body = httpResponse.call.body<BaseData<CampaignsRemoteData>>()

                Log.d("BaseRepository","getNormalResponseKtor: url -> ${httpResponse.request.url}")
                Log.d("BaseRepository","getNormalResponseKtor: headers -> ${httpResponse.request.headers}")
                Log.d("BaseRepository","getNormalResponseKtor: request body -> ${httpResponse.request.content}")
                Log.d("BaseRepository","getNormalResponseKtor: body -> $body")

                if (httpResponse.status.value == HttpCodes.OK) {
                    if (body.code == HttpCodes.OK) {
                        Result.success(body.data)
                    } else {
                        throw throwExceptionBasedOnResponseCode(body.code, body.message?:httpResponse.status.description)
                    }
                } else {
                    throw throwExceptionBasedOnResponseCode(body.code, body.message?:"")
                }
            } else {
                throw NoInternetException()
            }
        } catch (e: Throwable) {
            Result.failure(e)
        }.also {
            if (it.isFailure) Log.e("BaseRepository","getNormalResponseKtor: exception ",it.exceptionOrNull())
        }
    }
}
