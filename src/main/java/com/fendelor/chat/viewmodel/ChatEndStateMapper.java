/*
 * Turns a chat end payload into a function that copies a ChatManagerState with one field replaced
 * and every other field carried over unchanged. The variant passed at construction picks which
 * field is replaced.
 */
package com.fendelor.chat.viewmodel;

import com.fendelor.data.local.chat.ChatEnd;
import com.fendelor.utilities.extension.ChatManagerState;

import kotlin.jvm.functions.Function1;

public final class ChatEndStateMapper implements Function1 {
    public final int variant;
    public final ChatEnd $chatEndPayload;

    public ChatEndStateMapper(ChatEnd chatEnd, int variant) {
        this.variant = variant;
        this.$chatEndPayload = chatEnd;
    }

    // The variant selects which value of the chat end payload is copied into the state.
    @Override
    public final Object invoke(Object stateArg) {
        switch (this.variant) {
            case 0: {
                // The cast throws ClassCastException if the argument is not a ChatManagerState.
                ChatManagerState it = (ChatManagerState) stateArg;
                Long callId = this.$chatEndPayload.getCallId();
                // Variant 0 writes the payload's call id into the fifth copy argument, the slot
                // the default branch fills from getCollectedEndCallId; a null id becomes 0.
                return it.copy(it.getCurrentChatData(), it.getChatEnded(), it.getReceiverUserData(), it.getChatDuration(), callId != null ? callId.longValue() : 0L, it.getCollectedInitiateCallId(), it.getCommunicationType(), it.getWasChatReported(), it.getShowEndChatPopup(), it.isEndChatServiceActive());
            }
            // Every other variant writes the payload's total chat duration into the chat duration
            // slot, so a duration of 90 gives chatDuration 90 and a null duration gives 0.
            default: {
                ChatManagerState it = (ChatManagerState) stateArg;
                Long totalChatDuration = this.$chatEndPayload.getTotalChatDuration();
                return it.copy(it.getCurrentChatData(), it.getChatEnded(), it.getReceiverUserData(), totalChatDuration != null ? totalChatDuration.longValue() : 0L, it.getCollectedEndCallId(), it.getCollectedInitiateCallId(), it.getCommunicationType(), it.getWasChatReported(), it.getShowEndChatPopup(), it.isEndChatServiceActive());
            }
        }
    }
}
