package com.fendelor.chat.viewmodel.creator;

import com.fendelor.data.local.chat.ChatInitiated;
import com.fendelor.utilities.extension.ChatManagerState;

import kotlin.jvm.functions.Function1;

/**
 * Applies a chat initiated payload either to a ChatManagerState (variant 0) or to the lobby State
 * (any other variant).
 */
public final class CreatorChatInitiatedStateMapper implements Function1 {
    public final int variant;
    public final ChatInitiated $chatInitiatedPayload;

    public CreatorChatInitiatedStateMapper(ChatInitiated chatInitiated, int i) {
        this.variant = i;
        this.$chatInitiatedPayload = chatInitiated;
    }

    // Variant 0 updates the chat manager state, any other the lobby state.
    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0: {
                ChatManagerState it = (ChatManagerState) obj;
                Long callId = this.$chatInitiatedPayload.getCallId();
                // Mask 223 (0b11011111) clears only bit 5, so only the sixth argument, callId, is
                // written; a null callId becomes 0.
                return ChatManagerState.copy$default(it, null, false, null, 0L, 0L, callId != null ? callId.longValue() : 0L, false, 223);
            }
            default: {
                CreatorChatLobbyViewModel.State it = (CreatorChatLobbyViewModel.State) obj;
                ChatInitiated chatInitiated = this.$chatInitiatedPayload;
                Long callId = chatInitiated.getCallId();
                // A null call id becomes 0 and a null chat id becomes an empty string, so the
                // lobby State never holds null for either.
                long longValue = callId != null ? callId.longValue() : 0L;
                String chatId = chatInitiated.getChatId();
                return CreatorChatLobbyViewModel.State.copy$default(it, null, longValue, chatId == null ? "" : chatId, null, null, null, 115);
            }
        }
    }
}
