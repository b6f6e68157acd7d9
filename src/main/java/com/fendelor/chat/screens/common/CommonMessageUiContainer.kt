/*
 * Renders one chat's message list for both sides from a State snapshot, and asks the view model
 * for older pages when the list wants them. Each row kind in state.pagingData.chatList maps to its
 * own composable. Those composables' callbacks send reply, retry, seen, playback and recharge
 * requests back into ChatViewModel. Playback is tracked for one message at a time in
 * state.audioPlayerData. Only the row whose id matches it gets the real progress and player state;
 * every other voice note shows 0 progress and -1.
 */
package com.fendelor.chat.screens.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp
import com.fendelor.chat.composables.ChatFirstMessage
import com.fendelor.chat.composables.ReceiverAudioMessageUI
import com.fendelor.chat.composables.ReceiverTextMessageUI
import com.fendelor.chat.composables.SenderAudioMessage
import com.fendelor.chat.composables.TypingIndicator
import com.fendelor.chat.composables.UserRechargeMessage
import com.fendelor.chat.composables.textDevider
import com.fendelor.chat.composables.senderTextMessage
import com.fendelor.chat.viewmodel.ChatFirstMessageUiData
import com.fendelor.chat.viewmodel.ChatMessageTimeUI
import com.fendelor.chat.viewmodel.ChatViewModel
import com.fendelor.chat.viewmodel.ReceiverChatMessageAudioUiData
import com.fendelor.chat.viewmodel.ReceiverChatMessageTextUiData
import com.fendelor.chat.viewmodel.RechargeMessageUiData
import com.fendelor.chat.viewmodel.SenderChatMessageAudioUiData
import com.fendelor.chat.viewmodel.SenderChatMessageTextUiData
import com.fendelor.chat.viewmodel.State
import com.fendelor.domain.database.entities.chat.PaginationConfig
import kotlinx.coroutines.launch

/**
 * The conversation, newest message at the bottom (item 0 of the reversed list): the other side's
 * typing, then the messages as the view model maps them. Scrolling up pages older messages in.
 * isUser tells the user's screen (which can recharge from a message) from the creator's.
 */
@Composable
fun CommonMessageContainer(
    isUser: Boolean,
    listState: LazyListState,
    state: State,
    focusRequester: FocusRequester,
    chatViewModel: ChatViewModel,
) {
    // The scope belongs to this composition, so a page load still running when the container
    // leaves composition is cancelled with it.
    val scope = rememberCoroutineScope()
    // This is read once per composition, and the progress and playerState lambdas compare each
    // row's id against it.
    val playing = state.audioPlayerData
    // The list state comes from the caller so the screen can also drive it, as the user screen
    // does when it scrolls to item 0 after a send.
    PaginatedLazyColumn(
        modifier = Modifier.fillMaxSize(),
        reverseLayout = false,
        userScrollEnabled = false,
        paginationConfig = PaginationConfig(),
        listState = listState,
        reverse = true,
        verticalArrangement = Arrangement.spacedBy(4.dp),
        loadItems = { paginationState, done ->
            scope.launch {
                // done runs in the same coroutine after loadMoreItems returns, so the list is told
                // the request finished only then. If loadMoreItems throws, done is not reached.
                chatViewModel.loadMoreItems(paginationState)
                done()
            }
        },
    ) {
        // Any value above zero shows the indicator and is passed to it unchanged. Because it is
        // emitted before the messages, it becomes item 0, beside the newest message.
        if (state.isTyping > 0) {
            item(key = "typing") { TypingIndicator(state.isTyping) }
        }
        // A null row is keyed by its position, so a null at index 5 gets "empty_5". It then
        // matches no branch below and falls to else, so nothing is drawn.
        itemsIndexed(state.pagingData.chatList, key = { index, item -> item?.key ?: "empty_$index" }) { _, item ->
            val progress = { id: String -> if (playing.messageId == id) playing.progress else 0f }
            // a voice note's play button: 0 playing, 1 paused, -1 not in the player
            val playerState = { id: String -> if (playing.messageId == id) playing.playerState else -1 }
            // The third argument of onReply and onRetry is 0 for text rows and 1 for audio rows.
            // onReply gets the other side's name only for received messages and null for the
            // user's own. A sent text counts as pending while its messageStatus is 0.
            when (item) {
                is SenderChatMessageTextUiData -> senderTextMessage(
                    messageId = item.messageId, message = item.content, messageType = item.messageStatus, time = item.createdTime,
                    isMine = true, replyData = item.replyMessageData,
                    onSwipe = { chatViewModel.onReply(item.messageId, item.content, 0, null) },
                    onRetryClick = { chatViewModel.onRetry(item.content, item.messageId, 0, item.replyMessageData) },
                    onClick = {}, isPending = item.messageStatus == 0, onLongClick = {},
                )
                is ReceiverChatMessageTextUiData -> ReceiverTextMessageUI(
                    messageId = item.messageId, message = item.content, time = item.createdTime, showTime = true,
                    onSwipe = { chatViewModel.onReply(item.messageId, item.content, 0, state.receiverUserData.name) },
                    replyData = item.replyMessageData, onReplyClick = null,
                    onSeen = { chatViewModel.onMessageSeen(it) }, onClick = {}, onLongClick = {},
                )
                is SenderChatMessageAudioUiData -> SenderAudioMessage(
                    avatar = state.myAvatar, messageId = item.messageId, status = item.messageStatus, sendState = playerState(item.messageId),
                    duration = formatDuration(item.duration), time = item.createdTime, showTime = true,
                    playProgress = progress(item.messageId),
                    onSwipe = { chatViewModel.onReply(item.messageId, item.content, 1, null) },
                    replyData = item.replyMessageData, onReplyClick = null, onMessageClick = {}, onMessageLongClick = {},
                    onPlayClick = { chatViewModel.playAudio(item.messageId, item.content) },
                    onRetryClick = { chatViewModel.onRetry(item.content, item.messageId, 1, item.replyMessageData) },
                )
                is ReceiverChatMessageAudioUiData -> ReceiverAudioMessageUI(
                    avatar = state.receiverUserData.avatar ?: "", messageId = item.messageId, status = playerState(item.messageId),
                    duration = formatDuration(item.duration), time = item.createdTime, showTime = true,
                    progress = progress(item.messageId), onSeen = { chatViewModel.onMessageSeen(it) },
                    onSwipe = { chatViewModel.onReply(item.messageId, item.content, 1, state.receiverUserData.name) },
                    replyData = item.replyMessageData, onReply = null, onMessageClick = {}, onMessageLongClick = {},
                    onPlayClick = { chatViewModel.playAudio(item.messageId, item.content) },
                )
                is ChatFirstMessageUiData -> ChatFirstMessage()
                is ChatMessageTimeUI -> textDevider(item.time)
                is RechargeMessageUiData -> if (isUser) {
                    // Recharge rows are drawn only on the user's screen. On the creator's screen
                    // the row stays in the list but shows nothing. A tap here fetches packs with
                    // the source "popup".
                    UserRechargeMessage(message = item.message, onRechargeClick = {
                        ChatViewModel.fetchRechargePacks(chatViewModel, "popup")
                    })
                }
                else -> Unit
            }
        }
    }
}

/** A voice note's length in seconds as m:ss, e.g. 75 gives "1:15". */
internal fun formatDuration(seconds: Long): String = "%d:%02d".format(seconds / 60, seconds % 60)
