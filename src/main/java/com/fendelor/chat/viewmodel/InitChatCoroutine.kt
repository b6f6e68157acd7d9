/*
 * Sets up a chat session for one room on a ChatViewModel. A session that already has a chat id is
 * left alone; otherwise the chat is reset, the room's notifications are dismissed and state is
 * seeded with the caller's profile values. chatUseCase.initChat then runs in a child coroutine: a
 * failure or a missing other user posts a toast and KickOut and resets the chat, while success
 * maps the profile into state, starts long-running collectors in the calling scope and dispatches
 * JoinChatRoom. Report options, first-time prompts and the currency symbol are loaded alongside.
 */
package com.fendelor.chat.viewmodel

import com.fendelor.data.local.chat.FirstTimeMessage
import com.fendelor.utilities.Log
import com.fendelor.utilities.manager.DataStoreManagerKeys
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch

/**
 * Holds the per-session arguments; start is an extension on CoroutineScope, so every plain launch
 * inside it becomes a child of the caller's scope.
 */
class InitChatCoroutine(
    private val viewModel: ChatViewModel,
    private val roomId: String,
    private val showWelcome : Boolean,
    private val isGuest: Boolean,
    private val firstTimeMessage: FirstTimeMessage?,
    private val startTime:Long,
    private val userName: String,
    private val avatarUrl: String,
){
    @OptIn(FlowPreview::class)
    suspend fun CoroutineScope.start() {
        // A non-empty chatId means setup already ran, so a repeat call returns before resetChat
        // can wipe the live session.
        if (viewModel.state.value.chatId.isNotEmpty()) return

        viewModel.resetChat()
        viewModel.chatNotificationManager.dismissNotifications(roomId)
        if(showWelcome)
            launch { viewModel.sendWelcomeMessage(roomId) }
        // Launched on GlobalScope, so this tracking is not cancelled when the caller's scope is.
        GlobalScope.launch { viewModel.trackCallStart(roomId,startTime) }
        Log.debug("ChatViewModel", "initChat: called")
        val blurUrl = viewModel.dataStoreManager.getData(8, "") as String
        val currentUserId = viewModel.dataStoreManager.getData(DataStoreManagerKeys.USER_ID, -1L)
        // Written before initChat resolves, so name and avatar are in state early; isChatActivity
        // mirrors showWelcome.
        viewModel.updateState { copy(firstTimeMessage = this@InitChatCoroutine.firstTimeMessage, blurUserAvatarUrl = blurUrl, userName = this@InitChatCoroutine.userName, isChatActivity = showWelcome,userProfileImage = avatarUrl) }

        launch {
            val result = viewModel.chatUseCase.initChat(roomId)

            // On failure the user is kicked out and the chat reset, then handleError sends
            // SessionExpired or a general Error side effect; the return skips all later setup.
            result.onFailure { e ->
                viewModel.postSideEffect(SideEffect.ShowToast("you are not allowed to enter chat"))
                viewModel.postSideEffect(SideEffect.KickOut)
                viewModel.resetChat()
                viewModel.handleError(
                    errorHandler = e,
                    onSessionExpired = { viewModel.sendSideEffect(ChatSideEffect.AuthRelated.SessionExpired) },
                    onError = { viewModel.sendSideEffect(ChatSideEffect.Error(it)) }
                )
                return@launch
            }
            val chatData = result.getOrNull()
            // Saved whether or not the chat profile carries a user
            if (showWelcome ) {
                viewModel.saveInDataStore(roomId,startTime)
            }
            // A successful result with null data or no userDTO is treated as a denial, but without
            // calling handleError.
            val otherUser = chatData?.userDTO ?: run {
                viewModel.postSideEffect(SideEffect.ShowToast("you are not allowed to enter chat"))
                viewModel.postSideEffect(SideEffect.KickOut)
                viewModel.resetChat()
                return@launch
            }
            GlobalScope.launch{ viewModel.registerChatUser(roomId, startTime, otherUser) }
            // A null otherUser.userId is tracked as 0.
            viewModel.trackChatConnectedScreen("$startTime","${(viewModel.chatManager.chatManagerState.value).currentChatData.chatId}",otherUser.userId ?:0,roomId, userName, avatarUrl)

            viewModel.updateState { ChatProfileStateMapper(isGuest,currentUserId,otherUser,chatData,roomId, startTime).invoke(it) }
            // The collectors below are launched only after the mapped profile is in state and a
            // further 500 ms.
            delay(500)
            // The collectors run in the outer scope, not in this launch
            if (showWelcome ) {
                this@start.launch { viewModel.observeChatEvents(roomId) }
                this@start.launch { viewModel.syncChatResume(roomId) }
                this@start.launch { viewModel.observeResumePoint() }
                this@start.launch { viewModel.timerRunner.timerEventFlow.collect(viewModel.initTimerRunnerCallBack()) }
            }
            this@start.launch { viewModel.handleSocketConnection() }
            this@start.launch { viewModel.exoPlayerManager.exoPlayerResult.collectLatest(viewModel.handleExoPlayerCallBacks()) }
            this@start.launch {
                val currentUserId = viewModel.dataStoreManager.getData(DataStoreManagerKeys.USER_ID, -1L)
                val batchSize = viewModel.dataStoreManager.getData(1, 1)

                // debounce(50) passes on a message list only after 50 ms without a newer one, and
                // collectLatest cancels unfinished handling when a newer list arrives.
                viewModel.chatUseCase.getMessages(roomId)
                    .debounce(50)
                    .collectLatest(viewModel.collectDbMessage(currentUserId,batchSize))
            }
            this@start.launch { viewModel.observeResumeUpdates() }

            // Dispatched after the collectors are launched, though they may not yet be collecting.
            viewModel.chatManager.dispatch(ChatUiAction.JoinChatRoom)
        }

        // Runs at once, without waiting for the initChat launch above to finish.
        viewModel.getReportOptionList(isGuest)

        // A null firstTimeMessage counts as not first time, so no prompts are fetched.
        val shouldFetchPrompts = firstTimeMessage?.isFirstTime ?: false
        if (shouldFetchPrompts) {
            launch {
                val promptResult = viewModel.chatUseCase.getChatMessagePrompts()
                promptResult.onSuccess {
                    val response = it
                    // State changes only when both the response and its prompts are non-null; a
                    // failed fetch is ignored.
                    if (response != null && response.prompts != null) {
                        viewModel.updateState { copy(initialPrompt = response) }
                    }
                }
            }
        }

        // Any exception from getSymbol is swallowed and currencySymbol keeps its previous value.
        kotlin.runCatching { viewModel. currencyFormatter. getSymbol() }
            .getOrNull()
            ?.let { symbol -> viewModel.updateState { copy(currencySymbol = symbol) } }
    }
}
