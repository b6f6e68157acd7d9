/*
 * Draws the creator side of a chat: a full-size background image, a top bar, a nudge for low timer
 * levels, the message list, optional opening prompts, and either a first-time audio prompt or the
 * full input row. Each recomposition reads one snapshot of the view model's state and sends user
 * actions back to ChatViewModel. The list's scroll state, a focus requester and a coroutine scope
 * are remembered here and shared between the message list and the input row. Beside the layout it
 * also composes permission handling, socket ping-pong and an education dialog.
 */
package com.fendelor.chat.screens.creator

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import com.fendelor.chat.R
import com.fendelor.chat.composables.ChatTopBar
import com.fendelor.chat.composables.RechargeTopNudge
import com.fendelor.chat.composables.FirstTimeSendAudio
import com.fendelor.chat.composables.SendMessageLayout
import com.fendelor.chat.screens.common.CommonMessageContainer
import com.fendelor.chat.viewmodel.ChatViewModel
import com.fendelor.chat.viewmodel.State
import com.fendelor.chat.screens.user.HandlePermission
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.viewmodel.ConnectoViewModel

import kotlinx.coroutines.launch

@Composable
fun CreatorChatScreenContent(
    chatViewModel: ChatViewModel,
    connectoViewModel: ConnectoViewModel,
    stateHolder: androidx.compose.runtime.State<State>
) {
    // Shared with CommonMessageContainer, so the scrolls launched by the input callbacks move the
    // same list the container draws.
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()
    // The same requester goes to the message container and to SendMessageLayout, so both can focus
    // the text field.
    val focusRequester = remember { FocusRequester() }
    // Reading value during composition subscribes this function, so any state change recomposes
    // the whole screen.
    val state = stateHolder.value

    // The background image is the first child of this Box, so the column is drawn above it.
    Box(modifier = Modifier
        .systemBarsPadding()
    ) {
        //Show ChatBackground
        ImageComposable(
            modifier = Modifier.fillMaxSize(),
            model = R.drawable.creator_chat_bg,
            contentScale = ContentScale.Crop
        )

        // imePadding lifts the column, and with it the input row, above the soft keyboard.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = 24.dp)
                .imePadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            val dotColor: Color = remember(state.socketConnectionState) {
                when (state.socketConnectionState) {
                    2 ->
                        ComposeColor.Success
                    3 ->
                        ComposeColor.Error
                    5 ->
                        ComposeColor.Error
                    else ->
                        ComposeColor.White // default
                }
            }

            //Show Chat Top Bar
            ChatTopBar(
                state.receiverUserData.name ?: "",
                state.receiverUserData.avatar ?: "",
                state.userState,
                state.timerLevelData.timer,
                if (state.timerLevelData.level == -1) ComposeColor.Secondary else ComposeColor.Error,
                onReportClick = ChatMenuActions(chatViewModel, stateHolder, 0),
                onOfflineClick = ChatMenuActions(chatViewModel, stateHolder, 1),
                onMenuClick = ChatMenuActions(chatViewModel, stateHolder, 2)
            )

            // Level -1 draws the timer in Secondary and any other level in Error, but only levels
            // 0, 1 and 2 add the nudge; level 3, for example, gets an Error timer and no nudge.
            when (state.timerLevelData.level) {
                0,
                1,
                2 -> {
                    RechargeTopNudge()
                }
                else -> {
                }
            }

            // A Column measures its unweighted children first, so this weighted box gets only the
            // height left after the prompts and input row, which keeps those rows on screen.
            Box(modifier = Modifier.weight(1f, fill = false).fillMaxSize()) {
                // Passes stateHolder.value, the same snapshot as state in this composition.
                CommonMessageContainer(false,
                    listState,
                    stateHolder.value,
                    focusRequester,
                    chatViewModel)
            }

            // A first chat's opening prompts: a tap puts one in the message field.
            val prompts = state.initialPrompt?.prompts.orEmpty()
            // A null initialPrompt or an empty prompt list both end up here as empty, so no prompt
            // list is drawn.
            if (prompts.isNotEmpty()) {
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(ComposeColor.Background, RectangleShape)
                        .padding(horizontal = 12.dp, vertical = 8.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // The whole prompt goes through onMessageChange, the same call the text field
                    // uses for typed text.
                    items(prompts) { prompt ->
                        Text(prompt, Modifier.fillMaxWidth().clickable { chatViewModel.onMessageChange(prompt) },
                            color = ComposeColor.Secondary, style = MaterialTheme.typography.bodyMedium)
                    }
                }
            }

            // While this flag is set, FirstTimeSendAudio takes the place of the whole input row,
            // and its close callback reports the dismissal to the view model.
            if (state.firstTimeData.isMessageFirstTime) {
                FirstTimeSendAudio(
                    state.firstTimeData.title,
                    { isLongPress ->
                        chatViewModel.onPushToTalk(isLongPress)
                    },
                    {
                        chatViewModel.onFirstTimeMessageCloseClick()
                    })
            } else {
                // Arguments are positional; the text, send, second and push-to-talk callbacks
                // follow the order of SendMessageLayout's parameters.
                SendMessageLayout(
                    state.maxTextLength,
                    state.myTypingMessage,
                    state.recordingData.isRecordingInProgress,
                    { text ->
                        chatViewModel.onMessageChange(text)
                    },
                    focusRequester,
                    {
                        // The view model is told first; the scroll to item 0 then runs in the
                        // composition's scope and stops if the screen leaves composition.
                        chatViewModel.notifyMessageSent()
                        coroutineScope.launch { listState.animateScrollToItem(0) }
                    },
                    { _ ->
                        coroutineScope.launch { listState.animateScrollToItem(0) }
                    },
                    { isPressed ->
                        chatViewModel.onPushToTalk(isPressed)
                        coroutineScope.launch { listState.animateScrollToItem(0) }
                    },
                    state.replySendData,
                    state.recordingData.isRecordingInProgress,
                    state.recordingData.progress,
                    { chatViewModel.cancelReply() },
                    state.recordingData.showMicToolTip, {
                    chatViewModel.dismissMickTooltip()
                }, state.creatorEducation?.showBottomEducation == true && !state.firstTimeData.isMessageFirstTime, state.creatorEducation?.educationCaption?:""


                )
            }
        }
    }

    // Composed outside the Box, so permission handling and socket ping-pong run whichever input
    // row is shown.
    HandlePermission(
        stateHolder.value,
        chatViewModel,
        connectoViewModel
    )

    // Handle socket ping-pong
    HandleSocketPingPong(chatViewModel)

    // The dialog stays while showEducationPopUp is true; closing it calls
    // creatorEducationPopupDismiss and leaves hiding it to the view model.
    if (state.creatorEducation?.showEducationPopUp == true) {
        ShowInfoDialog(
            title = state.creatorEducation?.educationTitle?:"",
            message = state.creatorEducation?.educationDescription?:"",
            onClose = {
                chatViewModel.creatorEducationPopupDismiss()
            }
        )
        // Keyed on Unit, so onCreatorEducationPopupShown runs once each time the popup enters
        // composition rather than on every recomposition; if the flag turns false and then true
        // again, it runs again.
        LaunchedEffect(Unit) {
            chatViewModel.onCreatorEducationPopupShown()
        }
    }
}
