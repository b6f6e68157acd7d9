package com.fendelor.chat.composables

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.fendelor.chat.viewmodel.ConfirmationViewModel
import com.fendelor.commonui.composable.dialogs.BaseDialog
import com.fendelor.commonui.composable.dialogs.ButtonData
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.navigation.routes.ChatRoutes
import com.fendelor.utilities.Log
import kotlinx.coroutines.flow.collectLatest

@Composable
internal fun CreatorChatEndConfirmationScreen(
    source: String,
    chatId: String,
    sessionId: Long,
    chatUserId: String,
    navController: NavHostController,
    viewModel: ConfirmationViewModel = hiltViewModel(),
) {
    // Rebuilt when any key changes, so the lambda never logs stale ids. Logs the choice before
    // handing the session to the view model.
    val onGoOfflineAction = remember(navController, viewModel, sessionId, chatId, chatUserId, source) {
        {
            viewModel.setFrontEndEvent(
                event = "Creator Go Offline Popup",
                action = "Go Offline",
                map = mapOf(
                    "chat_user_id" to chatUserId,
                    "session_id" to sessionId,
                    "chat_id" to chatId,
                    "source" to source
                )
            )
            viewModel.setCreatorOnline(
                sessionId = sessionId,
            )
        }
    }
    // Logged under a separate action from the confirmed choice, so the tap itself is tracked on
    // its own.
    val onActionClickEventHit = remember(viewModel, sessionId, chatId, chatUserId, source) {
        {
            viewModel.setFrontEndEvent(
                event = "Creator Go Offline Popup",
                action = "Go Offline click",
                map = mapOf(
                    "chat_user_id" to chatUserId,
                    "session_id" to sessionId,
                    "chat_id" to chatId,
                    "source" to source
                )
            )
        }
    }

    // Only records the event; dismissing does not navigate from here.
    val onStayOnlineAction = remember(navController, viewModel, sessionId, chatId, chatUserId, source) {
        {
            viewModel.setFrontEndEvent(
                event = "Creator Stay Online Popup",
                action = "Stay Online",
                map = mapOf(
                    "chat_user_id" to chatUserId,
                    "session_id" to sessionId,
                    "chat_id" to chatId,
                    "source" to source
                )
            )
        }
    }
    BaseDialog(
        actionButton = ButtonData(
            text = "Go Offline",
            textColor = ComposeColor.Secondary
        ),
        dismissButton = ButtonData(
            text = "Stay Online",
            backgroundColor = ComposeColor.Secondary,
            isOutlined = true
        ),
        onActionClick = onGoOfflineAction,
        onActionClickEventHit = onActionClickEventHit,
        onDismiss = onStayOnlineAction,
        shouldSpanEdgeToEdge = true,
        icon = com.fendelor.commonui.R.drawable.ic_creator_goffline_popup,
        borderColor = ComposeColor.Error,
        message = """Going offline during calls and chats may affect your earnings.""".trimMargin(),
        title = "You may lose some earnings"
    )
    // Keyed on the view model alone, so changing the ids does not re-send the seen event.
    LaunchedEffect(viewModel) {
        // The seen event must go out before collecting, because collectLatest only returns once
        // the flow completes.
        viewModel.trackGoOfflinePopupSeen(
            sessionId = sessionId.toString(),
            chatId = chatId,
            chatUserId = chatUserId,
            source = source
        )
        viewModel.sideEffectFlow.collectLatest { sideEffect ->
            when (sideEffect) {
                ConfirmationViewModel.SideEffect.CreatorGetOut -> {
                    Log.d("CreatorChatEndConfirmat", "CreatorChatEndConfirmationScreen: ConfirmationViewModel.SideEffect.CreatorGetOut")
                    // Inclusive pop removes the chat lobby and every entry above it, this dialog
                    // included.
                    navController.popBackStack<ChatRoutes.Creator.ChatLobby>(
                        inclusive = true
                    )
                }
                else -> Unit
            }
        }
    }
}
