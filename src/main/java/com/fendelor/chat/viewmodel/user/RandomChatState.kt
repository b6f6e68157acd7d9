package com.fendelor.chat.viewmodel.user

import com.fendelor.navigation.routes.ChatRoutes

/**
 * Only isConnecting and foundCreatorDetails have defaults; every other field must be passed.
 */
data class RandomChatState(
    val status: Int,
    val isSearching: Boolean,
    val isConnecting: Boolean = false,
    val receivedParams: ChatRoutes.User.RandomChat,
    val foundCreatorDetails: CreatorDetails? = null,
    val creatorAvatarList: List<Any>,
    val background: String
)
