package com.fendelor.chat.viewmodel

suspend fun ChatViewModel.getOut() {
    // 1 selects the user flow, any other value the creator flow
    if ((androidx.media3.common.util.b.e(1, dataStoreManager, 1) as Number).toInt() == 1) {
        chatUseCase.userEndChat(state.value.chatId, state.value.callId)
    } else {
        chatUseCase.creatorEndChat(state.value.callId)
    }
    // The kick-out effect is posted only after the end-chat request returns; chat-ended handling
    // runs last.
    postSideEffect(SideEffect.KickOut)
    onChatEnded()
}
