package com.fendelor.chat.viewmodel

/** Side effects of the chat that other screens share: session and error handling, low balance. */
sealed interface ChatSideEffect : SideEffect {
    sealed interface AuthRelated : ChatSideEffect {
        data object SessionExpired : AuthRelated
    }

    data class Error(val error: Throwable) : ChatSideEffect

    data class NotEnoughBalance(val creatorId: String) : ChatSideEffect
}
