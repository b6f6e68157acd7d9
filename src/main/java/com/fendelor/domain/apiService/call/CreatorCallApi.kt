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
 * Singleton scope keeps one instance for the whole app, and taking the application context stops
 * it from holding on to any Activity.
 */
@Singleton
class CreatorCallApi @Inject constructor(
    @ApplicationContext context: Context,
    @HttpClientRegular httpClient: HttpClient
) : BaseRepository(context, httpClient) {

    /**
     * Every call here switches to Dispatchers.IO, so callers may suspend from the main thread; the
     * request work itself comes from BaseRepository.
     */
    suspend fun goOnline(): Result<CreatorGoOnlineResponse> = withContext(Dispatchers.IO) {
        goOnlineRemote()
    }

    suspend fun goOnlineRefresh(callId: Long): Result<CreatorGoOnlineResponse> = withContext(Dispatchers.IO) {
        refreshOnlineRemote(callId)
    }

    suspend fun callEstablished(callId: Long, userId: Long): Result<CallEstablishRemote> = withContext(Dispatchers.IO) {
        establishCallRemote(callId, userId)
    }

    suspend fun getCallSummary(): Result<CallSummaryResponse> = withContext(Dispatchers.IO) {
        fetchCallSummary()
    }

    suspend fun roomStats(roomId: Long): Result<CallStatsResponse> = withContext(Dispatchers.IO) {
        fetchRoomStats(roomId)
    }

    suspend fun creatorPrompts(creatorId: String): Result<CreatorCallPromptsResponse> = withContext(Dispatchers.IO) {
        fetchCreatorPrompts(creatorId)
    }

    suspend fun sendInCallNudge(body: SendDataNudgeBody): Result<EmptyDataResponse> = withContext(Dispatchers.IO) {
        sendNudge(body)
    }

    /**
     * By default notify is true and reason is null; both reach endCallRemote unchanged.
     */
    suspend fun creatorEndCall(callId: Long, notify: Boolean = true, reason: String? = null): Result<CallEndResponse> = withContext(Dispatchers.IO) {
        endCallRemote(callId, notify, reason)
    }
}
