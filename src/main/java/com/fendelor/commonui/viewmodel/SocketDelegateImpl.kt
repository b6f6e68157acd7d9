/*
 * Collects every frame from the socket manager's data stream on a background scope and routes it
 * by its action code to chat use-case calls. These calls insert received messages, mark messages
 * seen or failed, refresh all message states, and track typing indicators. A per-chat map of timer
 * jobs lets each new typing update cancel and replace that chat's pending reset. Collection starts
 * at construction, while connectSocket only asks the socket manager to initialise.
 */
package com.fendelor.commonui.viewmodel

import android.annotation.SuppressLint
import com.fendelor.data.local.chat.BaseSocketReceiveData
import com.fendelor.data.local.chat.MessageSeenMessageId
import com.fendelor.data.local.chat.Typing
import com.fendelor.data.local.chat.getTypingState
import com.fendelor.domain.database.entities.chat.toChatMessageEntity
import com.fendelor.domain.useCase.chat.ChatUseCase
import com.fendelor.domain.webSocket.SocketManager
import com.fendelor.utilities.Log
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.job
import kotlinx.coroutines.launch

/*
    Object to handle communications with Socket Layer
*/
@SuppressLint("LogNotTimber")
class SocketDelegateImpl(
    private val socketManager: SocketManager,
    private val chatUseCase: ChatUseCase
) : SocketDelegate {
    private val scope by lazy {
        // SupervisorJob stops one failing child launch from cancelling the scope, so the collector
        // and the other handlers keep running.
        CoroutineScope(Dispatchers.IO + SupervisorJob())
    }
    private val typingJobs = ConcurrentHashMap<String, Job>()

    init {
        // Collection begins as soon as the object is built and lasts for the scope's lifetime.
        scope.launch {
            socketManager.dataReceived.collect {
                Log.d(
                    "SocketDelegate",
                    "socket Data received: ${it.messageId} ${it.chatId} ${it.action} ${it.body} from ${it.senderId} to ${it.receiverId}"
                )
                when (it.action) {
                    "sm" -> handleReceivedMessage(it)
                    "ms" -> {
                        // Launched separately so the collector can move on to the next frame
                        // without waiting for this update.
                        scope.launch {
                            // If the body does not deserialise to a MessageSeenMessageId, the mid
                            // falls back to an empty string.
                            chatUseCase.updateMessageStatusWithMid(
                                mid = (socketManager.socketDeserialiser.deserialize(
                                    it.body,
                                    "ms"
                                ) as? MessageSeenMessageId)?.messageId ?: "",
                                myId = it.chatId ?: "",
                                state = 3
                            )
                        }
                    }

                    "f" -> {
                        scope.launch {
                            chatUseCase.markMessageFailed(
                                tempId = it.messageId ?: "",
                                myId = it.chatId ?: ""
                            )
                        }
                    }

                    "ty" -> {
                        // Runs inline in the collector rather than in a new launch, so a chat's
                        // typing updates are handled in arrival order.
                        handleTypingMessage(it)
                    }

                    "ams" -> scope.launch {
                        chatUseCase.updateAllMessageState(it.chatId ?: "")
                    }

                    "u" -> {
                        // no handling for this action
                    }
                }
            }
        }
    }

    /**
     * Resets the chat's typing state to -1, the same value the typing timer restores, before
     * inserting the message.
     */
    private suspend fun handleReceivedMessage(it: BaseSocketReceiveData) {
        chatUseCase.updateIsTyping(
            chatId = it.chatId ?: "",
            state = -1
        )
        chatUseCase.insertChatMessage(it.toChatMessageEntity())
    }

    private suspend fun handleTypingMessage(it: BaseSocketReceiveData) {
        val typing = socketManager.socketDeserialiser.deserialize(
            it.body,
            "ty"
        ) as? Typing

        val typingState = getTypingState(typing)
        chatUseCase.updateIsTyping(chatId = it.chatId ?: "", state = typingState)

        // An active typing update expires after 5 s. Any other state, including an unparsable body
        // (typing null), is held for 58 s before being reset.
        val delayDuration = if (typing?.isTyping == true) 5_000L else 58_000L
        val chatId = it.chatId ?: ""

        // Cancelling the old timer stops a stale reset from clearing a newer typing state.
        typingJobs[chatId]?.cancel()

        // resets the typing state once no further typing update arrives in time
        typingJobs[chatId] = scope.launch {
            delay(delayDuration)
            chatUseCase.updateIsTyping(
                chatId = chatId,
                state = -1
            )

            // Removes the entry only if it still maps to this job, so a replacement timer
            // registered in the meantime stays in the map.
            typingJobs.remove(chatId, coroutineContext.job)
        }
    }

    override fun connectSocket() {
        scope.launch {
            // Launched on the IO scope, so the caller returns immediately.
            socketManager.init(1)
        }
    }
}
