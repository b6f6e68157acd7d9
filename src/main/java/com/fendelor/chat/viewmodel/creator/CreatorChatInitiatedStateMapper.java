/*
 * Wraps a chat initiated payload as a one-argument function that copies a state object. The copy
 * takes the payload's call id and, for the lobby state, its chat id as well. The int given at
 * construction picks the expected state type, so the caller must pass an argument of the matching
 * type or the cast throws ClassCastException.
 */
package com.fendelor.chat.viewmodel.creator;

import com.fendelor.data.local.chat.ChatInitiated;
import com.fendelor.utilities.extension.ChatManagerState;

import kotlin.jvm.functions.Function1;

public final class CreatorChatInitiatedStateMapper implements Function1 {
    public final int variant;
    public final ChatInitiated $chatInitiatedPayload;

    public CreatorChatInitiatedStateMapper(ChatInitiated chatInitiated, int variant) {
        this.variant = variant;
        this.$chatInitiatedPayload = chatInitiated;
    }

    // Variant 0 updates the chat manager state, any other the lobby state.
    @Override
    public final Object invoke(Object stateArg) {
        switch (this.variant) {
            case 0: {
                ChatManagerState it = (ChatManagerState) stateArg;
                Long callId = this.$chatInitiatedPayload.getCallId();
                // Only collectedInitiateCallId is written; a null callId becomes 0.
                return it.copy(it.getCurrentChatData(), it.getChatEnded(), it.getReceiverUserData(), it.getChatDuration(), it.getCollectedEndCallId(),
                        callId != null ? callId.longValue() : 0L, it.getCommunicationType(), it.getWasChatReported(), it.getShowEndChatPopup(), it.isEndChatServiceActive());
            }
            default: {
                // Any variant other than 0 expects a CreatorChatLobbyViewModel.State; a null call
                // id becomes 0 and a null chat id becomes an empty string.
                CreatorChatLobbyViewModel.State it = (CreatorChatLobbyViewModel.State) stateArg;
                ChatInitiated chatInitiated = this.$chatInitiatedPayload;
                Long callId = chatInitiated.getCallId();
                long longValue = callId != null ? callId.longValue() : 0L;
                String chatId = chatInitiated.getChatId();
                // The call id fills the third copy argument and the chat id the fourth, while
                // screen state, avatar, prompts, page source and background carry over.
                return it.copy(it.getChatScreenState(), it.getMyAvatar(), longValue, chatId == null ? "" : chatId, it.getLobbyPrompts(), it.getPageSource(), it.getBackground());
            }
        }
    }
}
