/*
 * Declares the chat navigation destinations as one sealed, serializable hierarchy, so every route
 * can be encoded by kotlinx.serialization and matched exhaustively. Creator and User group the
 * routes for each side of a chat. ChatEndConfirmation sits outside both groups and takes an isHost
 * flag.
 */
package com.fendelor.navigation.routes

import kotlinx.serialization.Serializable

@Serializable
sealed interface ChatRoutes {

    @Serializable
    data object Creator : ChatRoutes {
        @Serializable
        data class ChatLobby(val pageSource : String) : ChatRoutes

        @Serializable
        data class Chat(
            val pageSource : String,
            val chatId: String,
            val callId : Long,
            val firstTimeMessage : String? = null
        ) : ChatRoutes

        @Serializable
        data class CreatorChatEndConfirmation(
            val source : String,
            val chatId: String,
            val callId : Long,
            val chatUserId:String
        ) : ChatRoutes
    }

    @Serializable
    data object User : ChatRoutes {

        @Serializable
        data class RandomChat(
            val source : String = "",
            val hostId : String = "",
            val hostName : String = "",
            val hostAvatar : String = "",
            val hostCallRate : Long = 0
        ) : ChatRoutes

        @Serializable
        data class UserChatConnecting(
            val source : String,
            val hostId : Long,
            val hostName: String = "",
            val hostCallRate: Float = 0f,
            val avatar: String = ""
        ) : ChatRoutes

        @Serializable
        data class CheckChatConnection(
            val pageSource : String,
            val chatId: String,
            val callId : Long,
            val isFromNotification : Boolean = false
        ) : ChatRoutes

        @Serializable
        data class Chat(
            val pageSource : String,
            val chatId: String,
            val callId : Long,
            val chatRate : String = "",
            val isSendMessageEnabled : Boolean = true
        ) : ChatRoutes

        @Serializable
        data class DeleteConfirmation(
            val chatId: String,
            val name : String
        ) : ChatRoutes
    }

    @Serializable
    data class ChatEndConfirmation(
        val creatorId : String,
        val isHost : Boolean,
        val source : String,
        val chatId : String,
        val callId : Long,
        val name : String,
        val tagList : List<String> = listOf(),
        val reportOptions : List<String> = listOf(),
        val communicationType : Int = 1,
        val ratingType : Int,
        val chatUserId:String,
        val chatRate : String = ""
    ) : ChatRoutes
}
