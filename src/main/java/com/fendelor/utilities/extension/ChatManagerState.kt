/*
 * Full chat session state held by ChatManager; defaulted fields let callers omit them when
 * building it.
 */
package com.fendelor.utilities.extension

data class ChatManagerState(
    val currentChatData: ChatInfoData,
    val chatEnded: Boolean,
    val receiverUserData: ChatUserRemoteInfo,
    val chatDuration: Long,
    val collectedEndCallId: Long,
    val collectedInitiateCallId: Long,
    val communicationType: Int = 1,
    val wasChatReported: Boolean,
    val showEndChatPopup: Boolean = false,
    val isEndChatServiceActive: Boolean = false
)
