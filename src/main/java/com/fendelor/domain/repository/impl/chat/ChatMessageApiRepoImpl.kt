/*
 * Loads chat history page by page from the chat API and writes it into the local message store
 * with day separators, and passes the other chat calls straight through to the API. getMessages
 * keeps the cursor in fields shared across calls: the next page pointer, the set of pointers
 * already asked for, an end flag, and the timestamp of the last page's first message.
 * insertDateSeparators turns each page into entities, sorted newest first, with separator rows
 * where the day changes. getChatEntityFromMessageDatRepo serialises each single message.
 */
package com.fendelor.domain.repository.impl.chat

import com.fendelor.data.local.chat.ChatAudioUploadRemote
import com.fendelor.data.local.chat.ChatGoOnlineRemote
import com.fendelor.data.local.chat.MessageContentDataRemote
import com.fendelor.data.local.chat.SendMessage
import com.fendelor.data.local.chat.TimeType
import com.fendelor.data.local.chat.UserEndChatLocalData
import com.fendelor.data.remote.chat.ChatProfileRemote
import com.fendelor.data.remote.chat.ChatPromptsDataResponse
import com.fendelor.data.remote.chat.ChatStatusResponse
import com.fendelor.domain.apiService.chat.ChatApi
import com.fendelor.domain.database.entities.chat.ChatMessageEntity
import com.fendelor.domain.database.entities.chat.PaginationState
import com.fendelor.domain.database.entities.chat.getSessionBreakChatMessageEntity
import com.fendelor.domain.database.entities.chat.getTimeChatMessageEntity
import com.fendelor.domain.database.entities.chat.toChatMessageEntity
import com.fendelor.domain.helpers.getFormattedDate
import com.fendelor.domain.repository.base.BaseConverter
import com.fendelor.domain.repository.repo.chat.ChatMessageApiRepo
import com.fendelor.domain.repository.repo.chat.ChatMessageDbRepo
import com.fendelor.domain.webSocket.SocketDeserialiser
import com.fendelor.utilities.Log
import com.fendelor.utilities.extension.parseEpochMillis
import com.fendelor.utilities.extension.parseLocalDate
import com.fendelor.utilities.extension.sessionTypeCode
import io.ktor.util.collections.ConcurrentSet
import java.io.File
import javax.inject.Inject
import kotlin.time.Instant
import kotlinx.coroutines.delay
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

class ChatMessageApiRepoImpl @Inject constructor(
    private val chatApi: ChatApi,
    private val chatMessageDbRepo: ChatMessageDbRepo,
    private val socketDeserialiser: SocketDeserialiser
) : BaseConverter(), ChatMessageApiRepo {

    /**
     * Cursor for the next page, where -1 means the first page; it persists between getMessages
     * calls so that APPEND continues from the last server pointer.
     */
    private var pageNumber: Long = -1
    /**
     * Pointers already requested and not failed, so a repeated or overlapping call for the same
     * page returns without another request.
     */
    private var pageIds: MutableSet<Long> = ConcurrentSet()

    private var isEndOfPagination: Boolean = false

    /**
     * Epoch milliseconds of the first entry in the previous response, used as the starting date
     * when separators are placed on the next page.
     */
    private var firstMessageAvailable: Long? = null

    override suspend fun getMessages(
        chatSessionId: String,
        endChatEpochSeconds: Int,
        state: PaginationState,
        loadingChangeListener: (isLoading: Boolean) -> Unit
    ) {
        loadingChangeListener(true)

        // REFRESH and PREPEND both restart from the first page; only APPEND reuses the stored
        // pointer.
        pageNumber = when (state) {
            PaginationState.REFRESH -> {
                -1
            }

            PaginationState.APPEND -> {
                pageNumber
            }

            PaginationState.PREPEND -> {
                -1
            }
        }

        // Starting over drops the end flag, the remembered timestamp and the requested set, so
        // earlier pages can be fetched again.
        if (pageNumber == -1L) {
            isEndOfPagination = false
            firstMessageAvailable = null
            pageIds.clear()
        }

        if (pageIds.contains(pageNumber) || isEndOfPagination) {
            loadingChangeListener(false)
            return
        } else {
            // The pointer is recorded before the request is sent, so a second call made while this
            // one is suspended is turned away.
            pageIds.add(pageNumber)
        }

        val apiResponse = chatApi.getMessages(
            chatSessionId,
            pageNumber,
            endChatEpochSeconds
        )

        if (apiResponse.isFailure) {
            // Removing the pointer lets the same page be asked for again once the delay is over.
            pageIds.remove(pageNumber)

            // Keep the loading state for a while before this page may be requested again
            loadingChangeListener(true)
            delay(5000)
            loadingChangeListener(false)
            return
        }

        val messageResponse = apiResponse.getOrNull()

        // A null or empty page ends pagination; the empty list still passes through
        // insertDateSeparators so the oldest day gets its closing separator.
        if (messageResponse == null || messageResponse.contentList.isNullOrEmpty()) {
            isEndOfPagination = true
            loadingChangeListener(false)
            val sortedList = insertDateSeparators(
                listOfMessages = emptyList(),
                sessionId = chatSessionId,
                oldestTimestampEpochSeconds = firstMessageAvailable
            )
            chatMessageDbRepo.insertMessageData(*sortedList.toTypedArray())
        } else {
            // A missing next pointer becomes -1.
            pageNumber = messageResponse.nextPointer ?: -1

            val sortedList = insertDateSeparators(
                listOfMessages = messageResponse.contentList,
                sessionId = chatSessionId,
                oldestTimestampEpochSeconds = firstMessageAvailable
            )
            sortedList.map {
                Log.d("ChatMessageApiRepoImpl", "getMessages: ${it.body}")
            }

            when (state) {
                PaginationState.REFRESH -> {
                    if (sortedList.isNotEmpty()) {
                        // Existing rows are cleared only when the new page has content, and rows
                        // that are pending or marked for retry are kept.
                        chatMessageDbRepo.deleteAllMessagesExceptPendingOrRetry(chatSessionId)
                    }
                    chatMessageDbRepo.insertMessageData(*sortedList.toTypedArray())
                    loadingChangeListener(false)
                }

                PaginationState.APPEND -> {
                    chatMessageDbRepo.insertMessageData(*sortedList.toTypedArray())
                    loadingChangeListener(false)
                }

                PaginationState.PREPEND -> {
                    chatMessageDbRepo.insertMessageData(*sortedList.toTypedArray())
                    loadingChangeListener(false)
                }
            }

            isEndOfPagination = sortedList.isEmpty()
        }

        // The response's first entry is taken as received, before sorting; a parse result of -1 is
        // stored as null, so the next page starts without a known date.
        firstMessageAvailable = messageResponse?.contentList?.firstOrNull()?.createdAt?.parseEpochMillis()?.let {
            if (it == -1L) null else it
        }
    }

    /**
     * The list is ordered newest first, so a separator added where the day changes carries the
     * date of the newer group it closes, not of the message after it.
     */
    private fun insertDateSeparators(
        listOfMessages: List<MessageContentDataRemote>?,
        oldestTimestampEpochSeconds: Long? = null,
        sessionId: String
    ): List<ChatMessageEntity> {
        // Insert date separators

        var previousDate: LocalDate? = oldestTimestampEpochSeconds?.let {
            // The stored value is read as epoch milliseconds and mapped to a calendar date in the
            // device's time zone.
            val timeZone = TimeZone.currentSystemDefault()
            Instant.fromEpochMilliseconds(it).toLocalDateTime(timeZone).date
        }

        return if (listOfMessages == null || listOfMessages.isEmpty()) {
            // This reads the field, not the parameter, though getMessages passes the same value
            // for both.
            val oldestMessageTimestamp = firstMessageAvailable
            if (oldestMessageTimestamp != null) {
                // The id is the ISO string of the instant one millisecond before the oldest
                // message, and it is reused for the other string columns of the separator row.
                val separatorId = Instant.fromEpochMilliseconds(oldestMessageTimestamp - 1).toString()
                listOf(
                    ChatMessageEntity(
                        separatorId, 0L, 0L, separatorId, sessionId, separatorId, separatorId, 3, "tt",
                        socketDeserialiser.encodeToJsonElement(TimeType(Instant.fromEpochMilliseconds(oldestMessageTimestamp).toLocalDateTime(TimeZone.currentSystemDefault()).date.getFormattedDate()), "tt")
                    )
                )
            } else listOf()
        } else {
            // Newest first, so the message order matches the day comparison in the loop below.
            val sortedList = listOfMessages.sortedByDescending { it.createdAt }

            val messageAfterImputingDate = mutableListOf<ChatMessageEntity>()

            sortedList.forEach {
                val timestamp = it.createdAt.parseLocalDate()
                val currentDate = previousDate
                // Example: the previous page ended on 5 March and this page begins on 4 March, so
                // a 5 March separator is added before the first 4 March message. On the first page
                // previousDate starts as null, so no separator comes before the newest message.
                if (currentDate != null && currentDate != timestamp) {
                    val chatData = it.getTimeChatMessageEntity(
                        offSet = 0,
                        body = socketDeserialiser.encodeToJsonElement(TimeType(currentDate.getFormattedDate()), "tt"),
                        chatId = sessionId
                    )

                    messageAfterImputingDate.add(chatData)
                }
                // The message's own date is carried forward, so only the first message of each new
                // day adds a separator.
                previousDate = timestamp

                messageAfterImputingDate.add(getChatEntityFromMessageDatRepo(it, sessionId))
            }
            messageAfterImputingDate
        }
    }

    /**
     * Maps one API message to a stored entity, picking the payload shape by the type code that
     * sessionTypeCode returns.
     */
    private fun getChatEntityFromMessageDatRepo(messageContentData: MessageContentDataRemote, sessionId: String): ChatMessageEntity {
        // Message type 3 is a session break
        return if (messageContentData.messageType.sessionTypeCode() == 3) {
            // The session break's text is stored in the same TimeType wrapper, under the same "tt"
            // tag, as the date separators.
            messageContentData.getSessionBreakChatMessageEntity(
                socketDeserialiser.encodeToJsonElement(TimeType(messageContentData.content ?: ""), "tt"),
                sessionId
            )
        } else {
            // Ordinary messages carry their content, type code, duration and any reply data inside
            // a SendMessage payload tagged "sm".
            messageContentData.toChatMessageEntity(
                socketDeserialiser.encodeToJsonElement(
                    SendMessage(
                        messageContentData.content,
                        messageContentData.messageType.sessionTypeCode(),
                        messageContentData.duration,
                        messageContentData.replyMessageData?.toReplyData()
                    ),
                    "sm"
                ),
                sessionId
            )
        }
    }

    /**
     * The path is turned into a File and the API result is returned as is.
     */
    override suspend fun uploadAudio(file: String, chatSessionId: Long): Result<ChatAudioUploadRemote> {
        val file = File(file)
        return chatApi.uploadFile(file, chatSessionId)
    }

    override suspend fun userEndChat(chatSessionId: String, endChatEpochSeconds: Long): Result<UserEndChatLocalData> {
        val apiResponse = chatApi.userEndChat(chatSessionId, endChatEpochSeconds)
        // The success value is converted to its local form through the base converter's helper.
        return apiResponse.getLocalResponse({
            it.toLocal()
        })
    }

    /**
     * The remaining members forward to the same-named call on ChatApi and return its result
     * without change.
     */
    override suspend fun chatEstablish(callId: Long) = chatApi.chatEstablish(callId)

    override suspend fun showHideAudioNoteUi(callId: Long): Result<Boolean> = chatApi.showHideAudioNoteUi(callId)

    override suspend fun getChatMessagePrompts(): Result<ChatPromptsDataResponse> = chatApi.getChatMessagePrompts()

    override suspend fun chatStatus(callId: Long): Result<ChatStatusResponse> = chatApi.getChatStatus(callId)

    override suspend fun goOnlineChat(): Result<ChatGoOnlineRemote> = chatApi.goOnlineChat()

    override suspend fun initChat(sessionId: String): Result<ChatProfileRemote> = chatApi.initChat(sessionId)

    override suspend fun creatorChatRefreshStatus(callId: Long) = chatApi.creatorChatRefreshStatus(callId)

    override suspend fun creatorEndChat(callId: Long) = chatApi.creatorEndChat(callId)

    override suspend fun creatorEndChatSession(callId: Long) = chatApi.creatorEndChatSession(callId)

    override suspend fun deleteChat(callId: String) = chatApi.deleteChat(callId)

}

private const val TAG = "ChatMessageApiRepoImpl"
