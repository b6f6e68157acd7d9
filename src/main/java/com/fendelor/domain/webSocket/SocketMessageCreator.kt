/*
 * Builds outgoing BaseSocketSendData envelopes for the chat socket, which is the type
 * SocketDeserialiser.serialize accepts. Each method wraps a payload with an action code ("pp",
 * "sm", "ms", "ams" or "ty") and with routing fields. Most builders put sessionTime in receiverId
 * and the chat id in chatId. The class holds no state, so one shared instance can serve every
 * caller.
 */
package com.fendelor.domain.webSocket

import com.fendelor.data.local.chat.AllMessageSeen
import com.fendelor.data.local.chat.BaseSocketSendData
import com.fendelor.data.local.chat.MessageSeenMessageId
import com.fendelor.data.local.chat.PingPong
import com.fendelor.data.local.chat.ReplyMessageData
import com.fendelor.data.local.chat.SendMessage
import com.fendelor.data.local.chat.Typing

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SocketMessageCreator @Inject constructor() {

    /**
     * The fields are mapped as follows: startTime becomes the ping's callId, serverTime becomes
     * its sessionId, and sessionTime becomes the envelope's receiverId. For example, (c, 5, 7, 9)
     * gives PingPong(callId = 7, sessionId = 9) with receiverId = 5.
     */
    fun getPingPongMessage(chatId: String, sessionTime: Long, startTime: Long, serverTime: Long): BaseSocketSendData {
        val data = PingPong(callId = startTime, sessionId = serverTime)
        return BaseSocketSendData("pp", data, receiverId = sessionTime, chatId = chatId)
    }

    /**
     * The argument goes into the ping's sessionId, while the envelope's receiverId is fixed at -1
     * with no chat.
     */
    fun getPingPongMessageWithSessionId(sessionTme: Long): BaseSocketSendData {
        val data = PingPong(sessionId = sessionTme)
        return BaseSocketSendData("pp", data, receiverId = -1, chatId = "")
    }

    /**
     * Every "sm" builder puts sessionTime in receiverId and carries tempId and chatId on the
     * envelope; sentTime goes out as the payload's callId.
     */
    fun getSocketTextMessage(message: String, sessionTime: Long, tempId: String, chatId: String, sentTime: Long, replyMessageData: ReplyMessageData? = null): BaseSocketSendData{
        return BaseSocketSendData(
            action = "sm",
            body = SendMessage(
                content = message,
                // 0: text
                messageType = 0,
                callId = sentTime,
                replyMessage = replyMessageData
            ),
            receiverId = sessionTime,
            tempId = tempId,
            chatId = chatId
        )
    }

    /**
     * audioUrl is passed by position as SendMessage's first parameter, while the text builder
     * fills content by name. The duration is in the units the caller supplies.
     */
    fun getSocketAudioMessage(audioUrl: String, sessionTime: Long, tempId: String, chatId: String, duration: Long, sentTime: Long, replyMessageData: ReplyMessageData? = null, isAmbiance: Boolean = false): BaseSocketSendData{
        return BaseSocketSendData(
            action = "sm",
            // messageType 1: audio; SendMessage has no field for isAmbiance
            body = SendMessage(audioUrl, messageType = 1, duration = duration, replyMessage =  replyMessageData, callId = sentTime),
            receiverId = sessionTime,
            tempId = tempId,
            chatId = chatId
        )
    }

    /**
     * Only messageType 2 is set. Content, callId and replyMessage keep SendMessage's defaults,
     * because this builder takes no sent time.
     */
    fun getSocketRechargeMessage(sessionTime: Long, tempId: String, chatId: String): BaseSocketSendData {
        return BaseSocketSendData(
            action = "sm",
            body = SendMessage(
                // 2: recharge
                messageType = 2
            ),
            receiverId = sessionTime,
            tempId = tempId,
            chatId = chatId
        )
    }

    /**
     * The messageId travels twice, once inside the MessageSeenMessageId payload and once on the
     * envelope's messageId field.
     */
    fun getMessageSeenWithMessageId(messageId: String, sessionTime: Long, chatId: String): BaseSocketSendData {
        val data = MessageSeenMessageId(messageId)
        return BaseSocketSendData(
            action = "ms",
            body = data,
            receiverId = sessionTime,
            messageId = messageId,
            chatId = chatId
        )
    }

    /**
     * lastMessageId is sent as the payload's callId. It is a Long here, while
     * getMessageSeenWithMessageId takes a String id.
     */
    fun getAllMessageSeen(sessionTime: Long, lastMessageId: Long, chatId: String): BaseSocketSendData {
        val data = AllMessageSeen(callId = lastMessageId)
        return BaseSocketSendData(
            action = "ams",
            body = data,
            receiverId = sessionTime,
            chatId = chatId
        )
    }

    /**
     * isRecording is sent under the field name isAudio.
     */
    fun getTypingMessage(sessionTime: Long, chatId: String, isRecording: Boolean, isTyping: Boolean): BaseSocketSendData {
        return BaseSocketSendData(
            action = "ty",
            body = Typing(isAudio = isRecording, isTyping = isTyping),
            receiverId = sessionTime,
            chatId = chatId
        )
    }
}
