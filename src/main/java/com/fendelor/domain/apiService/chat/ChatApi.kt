/*
 * Exposes chat network calls as suspend functions. Each one switches to Dispatchers.IO, hands this
 * instance to a request helper, and casts what the helper returns to a typed Result. This instance
 * is a BaseRepository built from the application Context and the regular HttpClient. The class
 * keeps no state of its own, so its calls may come from any coroutine and in any order; callers
 * decide how establishing, refreshing and ending a chat follow one another.
 */
package com.fendelor.domain.apiService.chat

import android.content.Context
import com.fendelor.data.local.chat.ChatAudioUploadRemote
import com.fendelor.data.local.chat.ChatGoOnlineRemote
import com.fendelor.data.local.chat.ChatMessageRemote
import com.fendelor.data.remote.call.EmptyDataResponse
import com.fendelor.data.remote.chat.ChatProfileRemote
import com.fendelor.data.remote.chat.ChatPromptsDataResponse
import com.fendelor.data.remote.chat.ChatStatusResponse
import com.fendelor.data.remote.chat.UserEndChatRemoteData
import com.fendelor.domain.di.HttpClientRegular
import com.fendelor.domain.repository.base.BaseRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import io.ktor.client.HttpClient
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Hilt provides one shared instance, and the qualifier selects the HttpClient bound as
 * HttpClientRegular.
 */
@Singleton
class ChatApi @Inject constructor(
    @ApplicationContext context: Context,
    @HttpClientRegular httpClient: HttpClient
) : BaseRepository(context, httpClient) {

    /**
     * Because of generic erasure, the cast to Result<...> checks only that the value is a Result,
     * so its payload type is first checked when the value is read. ChatApi fills both leading
     * arguments here, and the request object is then invoked.
     */
    suspend fun getChatMessagePrompts(): Result<ChatPromptsDataResponse> = withContext(Dispatchers.IO) {
        ChatPromptsRequest(this@ChatApi, this@ChatApi)() as Result<ChatPromptsDataResponse>
    }

    suspend fun chatEstablish(seriesId: Long): Result<EmptyDataResponse> = withContext(Dispatchers.IO) {
        establishChat(this@ChatApi, this@ChatApi, seriesId) as Result<EmptyDataResponse>
    }

    suspend fun creatorChatRefreshStatus(seriesId: Long): Result<EmptyDataResponse> = withContext(Dispatchers.IO) {
        refreshOnlineStatus(this@ChatApi, this@ChatApi, seriesId) as Result<EmptyDataResponse>
    }

    suspend fun creatorEndChat(seriesId: Long): Result<Boolean> = withContext(Dispatchers.IO) {
        disconnectCreator(this@ChatApi, seriesId) as Result<Boolean>
    }

    suspend fun creatorEndChatSession(seriesId: Long): Result<Boolean> = withContext(Dispatchers.IO) {
        endSession(this@ChatApi, seriesId) as Result<Boolean>
    }

    /**
     * seriesId is a String here and in getMessages and userEndChat, but a Long in the other calls.
     */
    suspend fun deleteChat(seriesId: String): Result<EmptyDataResponse> = withContext(Dispatchers.IO) {
        deleteMessage(this@ChatApi, seriesId) as Result<EmptyDataResponse>
    }

    suspend fun getChatStatus(seriesId: Long): Result<ChatStatusResponse> = withContext(Dispatchers.IO) {
        getChatStatus(this@ChatApi, seriesId) as Result<ChatStatusResponse>
    }

    /**
     * page and id reach getChatMessages in the reverse of this signature's order, with page before
     * id.
     */
    suspend fun getMessages(seriesId: String, id: Long, page: Int): Result<ChatMessageRemote> =
        withContext(Dispatchers.IO) {
            getChatMessages(this@ChatApi, seriesId, page, id) as Result<ChatMessageRemote>
        }

    suspend fun goOnlineChat(): Result<ChatGoOnlineRemote> = withContext(Dispatchers.IO) {
        startChatSession(this@ChatApi) as Result<ChatGoOnlineRemote>
    }

    suspend fun initChat(userId: String): Result<ChatProfileRemote> = withContext(Dispatchers.IO) {
        ChatProfileRequest(this@ChatApi, this@ChatApi, userId)() as Result<ChatProfileRemote>
    }

    suspend fun showHideAudioNoteUi(seriesId: Long): Result<Boolean> = withContext(Dispatchers.IO) {
        ChatAudioBannerStatusRequest(this@ChatApi, this@ChatApi, seriesId)() as Result<Boolean>
    }

    /**
     * uploadChatAudio takes seriesId first and the repository last, unlike the other helpers.
     */
    suspend fun uploadFile(file: File, seriesId: Long): Result<ChatAudioUploadRemote> = withContext(Dispatchers.IO) {
        uploadChatAudio(seriesId, file, this@ChatApi) as Result<ChatAudioUploadRemote>
    }

    suspend fun userEndChat(seriesId: String, userId: Long): Result<UserEndChatRemoteData> = withContext(Dispatchers.IO) {
        disconnectChat(this@ChatApi, seriesId, userId) as Result<UserEndChatRemoteData>
    }

}
