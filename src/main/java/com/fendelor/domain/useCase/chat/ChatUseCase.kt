/*
 * ChatUseCase combines chat operations from three sources. It implements ChatDbUseCase by
 * delegating every member of that interface to the injected chatUseCase, reads stored messages
 * through chatMessageDbRepo, and forwards server calls to chatApi. Each method here is a single
 * pass-through with no added logic, and the Result values from chatApi reach callers unchanged.
 */
package com.fendelor.domain.useCase.chat

import com.fendelor.data.local.chat.ChatAudioUploadRemote
import com.fendelor.data.local.chat.ChatGoOnlineRemote
import com.fendelor.data.local.chat.UserEndChatLocalData
import com.fendelor.data.remote.call.EmptyDataResponse
import com.fendelor.data.remote.chat.ChatProfileRemote
import com.fendelor.data.remote.chat.ChatPromptsDataResponse
import com.fendelor.data.remote.chat.ChatStatusResponse
import com.fendelor.domain.database.entities.chat.ChatMessageEntity
import com.fendelor.domain.database.entities.chat.PaginationState
import com.fendelor.domain.repository.repo.chat.ChatMessageApiRepo
import com.fendelor.domain.repository.repo.chat.ChatMessageDbRepo
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow

/**
 * Singleton scope means every injection point in the same component shares this instance and its
 * three dependencies.
 */
@Singleton
class ChatUseCase @Inject constructor(
    private val chatUseCase: ChatDbUseCase,
    private val chatMessageDbRepo: ChatMessageDbRepo,
    private val chatApi: ChatMessageApiRepo
) : ChatDbUseCase by chatUseCase {
    suspend fun uploadAudio(
        mid: String,
        identifier: Long
    ): Result<ChatAudioUploadRemote> = chatApi.uploadAudio(mid, identifier)


    suspend fun getChatMessagePrompts(): Result<ChatPromptsDataResponse> =
        chatApi.getChatMessagePrompts()

    /**
     * This call and creatorEndChatSession below hit separate chatApi methods with the same
     * partnerId, so callers must pick the one they need.
     */
    suspend fun creatorEndChat(partnerId: Long): Result<Boolean> =
        chatApi.creatorEndChat(partnerId)

    suspend fun creatorEndChatSession(partnerId: Long): Result<Boolean> =
        chatApi.creatorEndChatSession(partnerId)

    suspend fun creatorChatRefreshStatus(partnerId: Long): Result<EmptyDataResponse> =
        chatApi.creatorChatRefreshStatus(partnerId)

    suspend fun chatStatus(partnerId: Long): Result<ChatStatusResponse> =
        chatApi.chatStatus(partnerId)

    suspend fun chatEstablish(identity: Long): Result<EmptyDataResponse> =
        chatApi.chatEstablish(identity)

    suspend fun initChat(partnerId: String): Result<ChatProfileRemote> =
        chatApi.initChat(partnerId)

    suspend fun goOnlineChat(): Result<ChatGoOnlineRemote> =
        chatApi.goOnlineChat()

    suspend fun showHideAudioNoteUi(partnerId: Long): Result<Boolean> =
        chatApi.showHideAudioNoteUi(partnerId)

    /**
     * Fetches messages for the given chat from the remote API.
     */
    suspend fun fetchMessageFromApi(
        chatId: String,
        meSenderId: Int,
        paginationState: PaginationState,
        callback: (isLoadMore: Boolean) -> Unit
    ) {
        // The callback goes straight to chatApi, which decides when it fires and what isLoadMore
        // means; this method returns nothing itself.
        chatApi.getMessages(chatId, meSenderId, paginationState, callback)
    }


    fun getMessages(chatId: String): Flow<List<ChatMessageEntity>> {
        // This reads only the local store, so messages from fetchMessageFromApi show up here only
        // if the API repo writes them into the same database.
        return chatMessageDbRepo.getChatMessages(chatId)
    }

    suspend fun getIndividualMessage(mid: String): ChatMessageEntity? {
        // Null is passed through as is when the database repo finds no message for mid.
        return chatMessageDbRepo.getIndividualMessage(mid)
    }


    /**
     * Deletes chat messages for the given chatId from the local database.
     * @param chatId The unique identifier of the chat.
     */
    suspend fun deleteLocalCache(chatId: String) {
        // Only the local copy is removed; deleteChat below handles the server side, so callers who
        // need both must call both.
        chatMessageDbRepo.deleteChat(chatId)
    }

    /**
     * Deletes the chat with the given chatId through the remote API.
     * @param chatId The unique identifier of the chat.
     */
    suspend fun deleteChat(chatId: String): Result<EmptyDataResponse> {
        return chatApi.deleteChat(chatId)
    }

    suspend fun userEndChat(
        chatId: String,
        chatEndReasonId: Long
    ): Result<UserEndChatLocalData?> {
        // The nullable type lets a successful Result still carry a null value.
        return chatApi.userEndChat(chatId, chatEndReasonId)
    }


}
