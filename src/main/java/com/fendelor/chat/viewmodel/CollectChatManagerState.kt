/*
 * When the chat manager reports an ended chat, the creator is marked offline and a toast is shown.
 * The flag is then reset so the next emitted state does not repeat this.
 */
package com.fendelor.chat.viewmodel

import com.fendelor.utilities.extension.ChatManagerState

internal suspend fun ChatViewModel.collectChatManagerState(state: ChatManagerState) {
    if (state.chatEnded) {
        postSideEffect(SideEffect.CreatorOffline)
        handleCreatorOffline()
        postSideEffect(SideEffect.ShowToast("You have been marked as offline."))
        chatManager.updateState { copy(chatEnded = false) }
    }
}
