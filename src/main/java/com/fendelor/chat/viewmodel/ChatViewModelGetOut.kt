package com.fendelor.chat.viewmodel

suspend fun ChatViewModel.getOut() {
    // 1 selects the user flow, any other value the creator flow
    if (dataStoreManager.getData(1, 1) == 1) {
        chatUseCase.userEndChat(state.value.chatId, state.value.callId)
    } else {
        chatUseCase.creatorEndChat(state.value.callId)
    }
    // The kick-out effect is posted only after the end-chat request returns; chat-ended handling
    // runs last.
    postSideEffect(SideEffect.KickOut)
    onChatEnded()
}
