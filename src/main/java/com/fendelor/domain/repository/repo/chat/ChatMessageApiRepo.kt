/*
 * Declares chat operations that work with remote response types: loading message pages, checking
 * and establishing a chat, starting and ending chats from either side, fetching prompts, toggling
 * audio-note UI and uploading audio. Every member except getMessages returns a Result.
 */
package com.fendelor.domain.repository.repo.chat

import com.fendelor.data.local.chat.ChatAudioUploadRemote
import com.fendelor.data.local.chat.ChatGoOnlineRemote
import com.fendelor.data.local.chat.UserEndChatLocalData
import com.fendelor.data.remote.call.EmptyDataResponse
import com.fendelor.data.remote.chat.ChatProfileRemote
import com.fendelor.data.remote.chat.ChatPromptsDataResponse
import com.fendelor.data.remote.chat.ChatStatusResponse
import com.fendelor.domain.database.entities.chat.PaginationState

interface ChatMessageApiRepo {

    /**
     * Unlike the other members, this returns nothing. The outcome reaches the caller only through
     * the success callback as a Boolean, and the paging position is taken from paginationState and
     * seed.
     */
    suspend fun getMessages(
        chatId: String,
        seed: Int,
        paginationState: PaginationState,
        success: (Boolean) -> Unit
    )

    suspend fun chatStatus(chatId: Long): Result<ChatStatusResponse>

    suspend fun chatEstablish(chatId: Long): Result<EmptyDataResponse>

    suspend fun creatorChatRefreshStatus(chatId: Long): Result<EmptyDataResponse>

    suspend fun initChat(creatorId: String): Result<ChatProfileRemote>

    suspend fun deleteChat(chatId: String): Result<EmptyDataResponse>

    suspend fun getChatMessagePrompts(): Result<ChatPromptsDataResponse>

    suspend fun showHideAudioNoteUi(creatorId: Long): Result<Boolean>

    suspend fun creatorEndChatSession(chatId: Long): Result<Boolean>
    suspend fun goOnlineChat(): Result<ChatGoOnlineRemote>
    suspend fun userEndChat(remoteChatId: String, creatorId: Long): Result<UserEndChatLocalData>
    suspend fun creatorEndChat(remoteChatId: Long): Result<Boolean>
    /**
     * path names the audio file, and durationInSecond gives its length in seconds.
     */
    suspend fun uploadAudio(path: String, durationInSecond: Long): Result<ChatAudioUploadRemote>
}
