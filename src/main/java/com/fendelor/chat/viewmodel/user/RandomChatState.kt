package com.fendelor.chat.viewmodel.user

import com.fendelor.navigation.routes.ChatRoutes

/**
 * The first five fields are passed in order; the others have defaults. chatStatus is the search
 * step the view model reports ("dialing", "recommending", "waiting"), chatPageConfig the "chatpage"
 * config as read.
 */
data class RandomChatState(
    val status: Int,
    val isSearching: Boolean,
    val receivedParams: ChatRoutes.User.RandomChat,
    val creatorAvatarList: List<Any>,
    val background: String,
    val isConnecting: Boolean = false,
    val foundCreatorDetails: CreatorDetails? = null,
    val chatStatus: String = "",
    val chatPageConfig: String = ""
)

/** The creator a search found: who the connecting screen shows. */
data class CreatorDetails(val id: Long, val name: String, val avatar: String)
