/*
 * Builds a State-to-State function that applies a fetched chat profile and chat user to the view
 * state. All inputs are captured at construction. When invoked, it fills defaults for missing
 * profile values, builds a local education record and passes everything to withProfile, whose
 * result it returns.
 */
package com.fendelor.chat.viewmodel;

import com.fendelor.data.remote.chat.ChatProfileRemote;
import com.fendelor.data.remote.chat.ChatUserRemote;
import com.fendelor.data.remote.chat.CreatorEducationRemote;

import kotlin.jvm.functions.Function1;

public final class ChatProfileStateMapper implements Function1<State, State> {
    public final boolean $transId;
    public final long $chatId;
    public final ChatUserRemote $chatUser;
    public final ChatProfileRemote $it;
    public final String $userName;
    public final long $startTime;

    public ChatProfileStateMapper(boolean transId, long chatId, ChatUserRemote chatUserRemote, ChatProfileRemote chatProfileRemote, String userName, long startTime) {
        this.$transId = transId;
        this.$chatId = chatId;
        this.$chatUser = chatUserRemote;
        this.$it = chatProfileRemote;
        this.$userName = userName;
        this.$startTime = startTime;
    }

    @Override
    public final State invoke(State it) {
        boolean transId = this.$transId;
        ChatUserRemote chatUserRemote = this.$chatUser;
        // When transId is true the chat id is used as the target, so chatId 42 gives "42";
        // otherwise the chat user's id is used.
        String targetId = transId ? String.valueOf(this.$chatId) : String.valueOf(chatUserRemote.getUserId());
        ChatProfileRemote chatProfile = this.$it;
        Long maxCharLimit = chatProfile.getMaxCharLimit();
        // A missing character limit falls back to 200.
        long charLimit = maxCharLimit != null ? maxCharLimit.longValue() : 200L;
        Long pingDuration = chatProfile.getPingDuration();
        // A missing ping duration falls back to 10000.
        long pingInterval = pingDuration != null ? pingDuration.longValue() : 10000L;
        CreatorEducationRemote creatorEducation = chatProfile.getCreatorEducation();
        // A missing education object or a missing field yields an empty string, so the local
        // record never receives null text.
        String educationTitle = creatorEducation != null ? creatorEducation.getEducationTitle() : null;
        if (educationTitle == null) {
            educationTitle = "";
        }
        String educationDescription = creatorEducation != null ? creatorEducation.getEducationDescription() : null;
        if (educationDescription == null) {
            educationDescription = "";
        }
        String educationCaption = creatorEducation != null ? creatorEducation.getEducationCaption() : null;
        if (educationCaption == null) {
            educationCaption = "";
        }
        Long educationDuration = creatorEducation != null ? creatorEducation.getEducationDuration() : null;
        // A missing education duration becomes 0; the two trailing flags are always passed as true
        // and false.
        CreatorEducationLocal creatorEducationLocal = new CreatorEducationLocal(educationTitle, educationDescription, educationCaption, educationDuration != null ? educationDuration.longValue() : 0L, true, false);
        return ChatViewModelStateKtKt.withProfile(it, chatUserRemote, targetId, charLimit, this.$userName, this.$startTime, pingInterval, creatorEducationLocal);
    }
}
