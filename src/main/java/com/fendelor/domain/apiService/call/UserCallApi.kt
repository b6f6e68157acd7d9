/*
 * Wraps a set of call, chat and notification requests as suspend functions. Each method moves to
 * Dispatchers.IO and hands this singleton, plus its own arguments, to a helper declared outside
 * the class. It then casts the returned value to a Result of the expected response type. The
 * helpers are given this instance, which carries the application context and HTTP client that
 * BaseRepository receives.
 */
package com.fendelor.domain.apiService.call

import android.content.Context
import com.fendelor.data.remote.apiBody.AudioCallVolumeBody
import com.fendelor.data.remote.call.BaseNotifyUserDataRemote
import com.fendelor.data.remote.call.CallEndResponse
import com.fendelor.data.remote.call.EmptyDataResponse
import com.fendelor.data.remote.call.RTMResponse
import com.fendelor.data.remote.call.UserCallRandomDataRemote
import com.fendelor.data.remote.call.UserCallRequestResponse
import com.fendelor.data.remote.chat.RequestChatResponse
import com.fendelor.domain.di.HttpClientRegular
import com.fendelor.domain.repository.base.BaseRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import io.ktor.client.HttpClient
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * There is one shared instance, built from the application context and the client qualified as
 * HttpClientRegular.
 */
@Singleton
class UserCallApi @Inject constructor(
    @ApplicationContext context: Context,
    @HttpClientRegular httpClient: HttpClient
): BaseRepository(context, httpClient = httpClient) {

    /**
     * Inside withContext, plain this is the CoroutineScope, so this@UserCallApi is needed to pass
     * the API object. The two-argument call resolves to a helper, not this one-argument member.
     */
    suspend fun getRtmToken(userId: Long): Result<RTMResponse> =
        withContext(Dispatchers.IO) {
            // The cast checks only that the value is a Result, because its type argument is erased
            // at runtime.
            getRtmToken(this@UserCallApi, userId) as Result<RTMResponse>
        }

    suspend fun notifyUser(userId :Long, channelName: String): Result<EmptyDataResponse> =
        withContext(Dispatchers.IO){
            // The same instance fills both leading parameters, and the trailing parentheses invoke
            // the object just constructed.
            SendCreatorOnlineNotif(this@UserCallApi, this@UserCallApi, userId, channelName)() as Result<EmptyDataResponse>
        }

    suspend fun getNotifyUserList(channelName: String): Result<BaseNotifyUserDataRemote> =
        withContext(Dispatchers.IO){
            getSuggestedUsers(this@UserCallApi, channelName) as Result<BaseNotifyUserDataRemote>
        }
    suspend fun getRandomHostForChat(channelName: String): Result<RequestChatResponse> =
        withContext(Dispatchers.IO){
            getRandomChatCreator(this@UserCallApi, channelName) as Result<RequestChatResponse>
        }

    suspend fun sendAudioCallVolumeData(audioCallVolumeBody: AudioCallVolumeBody): Result<EmptyDataResponse> =
        withContext(Dispatchers.IO){
            // This follows the construct-then-invoke pattern used for the notification above,
            // passing the request body through unchanged.
            SendAudioCallVolume(this@UserCallApi, this@UserCallApi, audioCallVolumeBody)() as Result<EmptyDataResponse>
        }

    suspend fun callRequest(userId :Long, channelName: String): Result<UserCallRequestResponse> =
        withContext(Dispatchers.IO){
            requestUserCall(this@UserCallApi, userId, channelName) as Result<UserCallRequestResponse>
        }

    suspend fun chatRequest(channelName: String): Result<RequestChatResponse> =
        withContext(Dispatchers.IO){
            connectUserChat(this@UserCallApi, channelName) as Result<RequestChatResponse>
        }
    suspend fun callRequestRandom(userId :Long, channelName: String): Result<UserCallRandomDataRemote> =
        withContext(Dispatchers.IO){
            requestRandomUserCall(this@UserCallApi, userId, channelName) as Result<UserCallRandomDataRemote>
        }

    /**
     * When channelName is omitted, null is forwarded to the helper as it is.
     */
    suspend fun userCallEnd(randomCallId: Long, channelName: String? = null): Result<CallEndResponse> =
        withContext(Dispatchers.IO){
            // The helper takes the call id first and the source (channelName) second.
            endCall(this@UserCallApi, randomCallId, channelName) as Result<CallEndResponse>
        }
}
