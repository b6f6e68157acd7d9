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

    fun getPingPongMessage(chatId: String, sessionTime: Long, startTime: Long, serverTime: Long): BaseSocketSendData {
        val data = PingPong(startTime = startTime, serverTime = serverTime)
        return BaseSocketSendData("pp", data, sessionId = sessionTime, chatId = chatId)
    }

    /**
     * The argument goes into the ping's serverTime, while the envelope's sessionId is fixed at -1
     * with no chat.
     */
    fun getPingPongMessageWithSessionId(sessionTme: Long): BaseSocketSendData {
        val data = PingPong(serverTime = sessionTme)
        return BaseSocketSendData("pp", data, sessionId = -1, chatId = "")
    }

    /**
     * Every "sm" builder puts sessionTime in sessionId and carries tempId and chatId on the
     * envelope.
     */
    fun getSocketTextMessage(message: String, sessionTime: Long, tempId: String, chatId: String, sentTime: Long, replyMessageData: ReplyMessageData? = null): BaseSocketSendData{
        return BaseSocketSendData(
            type = "sm",
            data = SendMessage(
                message = message,
                // 0: text
                messageType = 0,
                sentTime = sentTime,
                replyMessageData = replyMessageData
            ),
            sessionId = sessionTime,
            tempId = tempId,
            chatId = chatId
        )
    }

    /**
     * audioUrl is passed positionally, so it fills SendMessage's first constructor parameter, the
     * slot named message in the text builder.
     */
    fun getSocketAudioMessage(audioUrl: String, sessionTime: Long, tempId: String, chatId: String, duration: Long, sentTime: Long, replyMessageData: ReplyMessageData? = null, isAmbiance: Boolean = false): BaseSocketSendData{
        return BaseSocketSendData(
            type = "sm",
            // messageType 1: audio
            data = SendMessage(audioUrl, messageType = 1, duration = duration, replyMessageData =  replyMessageData, isAmbiance = isAmbiance, sentTime = sentTime),
            sessionId = sessionTime,
            tempId = tempId,
            chatId = chatId
        )
    }

    /**
     * Only messageType is set; sentTime and the other fields take SendMessage's defaults.
     */
    fun getSocketRechargeMessage(sessionTime: Long, tempId: String, chatId: String): BaseSocketSendData {
        return BaseSocketSendData(
            type = "sm",
            data = SendMessage(
                // 2: recharge
                messageType = 2
            ),
            sessionId = sessionTime,
            tempId = tempId,
            chatId = chatId
        )
    }

    /**
     * The same messageId goes into both the payload and the envelope.
     */
    fun getMessageSeenWithMessageId(messageId: String, sessionTime: Long, chatId: String): BaseSocketSendData {
        val data = MessageSeenMessageId(messageId)
        return BaseSocketSendData(
            type = "ms",
            data = data,
            sessionId = sessionTime,
            messageId = messageId,
            chatId = chatId
        )
    }

    /**
     * Unlike the single-message case, the last seen id here is a Long and the envelope has no
     * messageId.
     */
    fun getAllMessageSeen(sessionTime: Long, lastMessageId: Long, chatId: String): BaseSocketSendData {
        val data = AllMessageSeen(lastSeenId = lastMessageId)
        return BaseSocketSendData(
            type = "ams",
            data = data,
            sessionId = sessionTime,
            chatId = chatId
        )
    }

    /**
     * isRecording is sent under the field name isRecord.
     */
    fun getTypingMessage(sessionTime: Long, chatId: String, isRecording: Boolean, isTyping: Boolean): BaseSocketSendData {
        return BaseSocketSendData(
            type = "ty",
            data = Typing(isRecord = isRecording, isTyping = isTyping),
            sessionId = sessionTime,
            chatId = chatId
        )
    }
}
