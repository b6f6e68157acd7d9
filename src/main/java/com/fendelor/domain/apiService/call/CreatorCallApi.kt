/*
 * Exposes creator-side call operations as suspend functions that each switch to the IO dispatcher,
 * pass this instance (a BaseRepository built from the application context and the regular HTTP
 * client) to a helper function or request object, and cast what comes back to a typed Result. The
 * class adds no fields of its own, so the methods have no required call order.
 */
package com.fendelor.domain.apiService.call

import android.content.Context
import com.fendelor.data.data.payment.CallSummaryResponse
import com.fendelor.data.remote.apiBody.SendDataNudgeBody
import com.fendelor.data.remote.call.CallEndResponse
import com.fendelor.data.remote.call.CallEstablishRemote
import com.fendelor.data.remote.call.CallStatsResponse
import com.fendelor.data.remote.call.CreatorCallPromptsResponse
import com.fendelor.data.remote.call.CreatorGoOnlineResponse
import com.fendelor.data.remote.call.EmptyDataResponse
import com.fendelor.domain.di.HttpClientRegular
import com.fendelor.domain.repository.base.BaseRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import io.ktor.client.HttpClient
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Hilt scopes this class as a singleton, so every injection point shares one instance and one HTTP
 * client.
 */
@Singleton
class CreatorCallApi @Inject constructor(
    @ApplicationContext context: Context,
    @HttpClientRegular httpClient: HttpClient
) : BaseRepository(context, httpClient) {

    suspend fun goOnline(): Result<CreatorGoOnlineResponse> = withContext(Dispatchers.IO) {
        // The same instance fills both of the helper's leading arguments; sendInCallNudge is the
        // only method that passes it once.
        setCreatorOnline(this@CreatorCallApi, this@CreatorCallApi) as Result<CreatorGoOnlineResponse>
    }

    suspend fun goOnlineRefresh(callId: Long): Result<CreatorGoOnlineResponse> = withContext(Dispatchers.IO) {
        // A new request object is built for each call and run at once through its invoke operator,
        // written here as ().
        GoOnlineRefreshCall(this@CreatorCallApi, this@CreatorCallApi, callId)() as Result<CreatorGoOnlineResponse>
    }

    suspend fun callEstablished(callId: Long, userId: Long): Result<CallEstablishRemote> = withContext(Dispatchers.IO) {
        CallEstablishedRequest(this@CreatorCallApi, this@CreatorCallApi, callId, userId).invoke() as Result<CallEstablishRemote>
    }

    suspend fun getCallSummary(): Result<CallSummaryResponse> = withContext(Dispatchers.IO) {
        // With two arguments this call resolves to another overload, not to this zero-parameter
        // method, so it does not recurse.
        getCallSummary(this@CreatorCallApi, this@CreatorCallApi) as Result<CallSummaryResponse>
    }

    suspend fun roomStats(roomId: Long): Result<CallStatsResponse> = withContext(Dispatchers.IO) {
        CallStatsCall(this@CreatorCallApi, this@CreatorCallApi, roomId)() as Result<CallStatsResponse>
    }

    suspend fun creatorPrompts(creatorId: String): Result<CreatorCallPromptsResponse> = withContext(Dispatchers.IO) {
        getCreatorCallPrompts(this@CreatorCallApi, this@CreatorCallApi, creatorId) as Result<CreatorCallPromptsResponse>
    }

    suspend fun sendInCallNudge(body: SendDataNudgeBody): Result<EmptyDataResponse> = withContext(Dispatchers.IO) {
        sendNudge(this@CreatorCallApi, body) as Result<EmptyDataResponse>
    }

    /**
     * Calling creatorEndCall(id) alone passes notify = true and reason = null through to
     * CallEndRequest.
     */
    suspend fun creatorEndCall(callId: Long, notify: Boolean = true, reason: String? = null): Result<CallEndResponse> = withContext(Dispatchers.IO) {
        CallEndRequest(this@CreatorCallApi, this@CreatorCallApi, callId, notify, reason).invoke() as Result<CallEndResponse>
    }
}
