package com.fendelor.audiocall.viewmodel.creator

import com.fendelor.utilities.extension.ChatInfoData
import com.fendelor.utilities.extension.ChatManagerState
import com.fendelor.utilities.extension.ChatUserRemoteInfo

/**
 * The chat manager's state with no chat, the value it starts from: set once a reported chat has
 * ended.
 */
internal val ClearChatState = ChatManagerState(
    ChatInfoData(-1, -1, "", 0),
    false,
    ChatUserRemoteInfo(-1, "", ""),
    0,
    -1,
    -1,
    wasChatReported = false
)
