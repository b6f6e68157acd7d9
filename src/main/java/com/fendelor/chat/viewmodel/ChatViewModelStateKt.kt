package com.fendelor.chat.viewmodel

import com.fendelor.data.remote.chat.ChatUserRemote

/** The state once the chat profile is in: who we talk to, the chat's ids and its limits. */
fun State.withProfile(
    receiver: ChatUserRemote,
    creatorId: String,
    maxTextLength: Long,
    chatId: String,
    callId: Long,
    pingDuration: Long,
    creatorEducation: CreatorEducationLocal,
): State = copy(
    receiverUserData = receiver,
    creatorId = creatorId,
    maxTextLength = maxTextLength,
    chatId = chatId,
    callId = callId,
    pingDuration = pingDuration,
    creatorEducation = creatorEducation,
)
