/*
 * Shows a creator a go-offline confirmation dialog during a chat and reports each choice to the
 * view model. Staying online or dismissing logs the choice and pops only this dialog. Going
 * offline logs a click event and a confirm event, then asks the view model to confirm. Leaving the
 * chat waits for the view model's CreatorGetOut side effect, which pops back through the creator
 * chat lobby. When the screen first appears, it also logs that the popup was seen.
 */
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
    confirmationViewModel: ConfirmationViewModel? = null,
) {
    // A passed-in view model, such as one from a preview or test, wins. Otherwise Hilt supplies
    // one.
    val viewModel = confirmationViewModel ?: hiltViewModel<ConfirmationViewModel>()
    // Every captured value is a remember key, so the lambda is rebuilt when any of them changes
    // instead of sending stale ids.
    val onGoOfflineAction = remember(navController, viewModel, sessionId, chatId, chatUserId, source) {
        {
            viewModel.trackGoOfflinePopupActionWithChat(sessionId.toString(), "Go Offline", chatId, chatUserId, source)
            viewModel.onCreatorConfirmClick()
        }
    }
    // Logs the tap only. It runs before onGoOfflineAction, so one tap sends "Go Offline click" and
    // then "Go Offline".
    val onActionClickEventHit = remember(viewModel, sessionId, chatId, chatUserId, source) {
        {
            viewModel.trackGoOfflinePopupActionWithChat(sessionId.toString(), "Go Offline click", chatId, chatUserId, source)
        }
    }

    // Records the event and closes the dialog.
    val onStayOnlineAction: () -> Unit = remember(navController, viewModel, sessionId, chatId, chatUserId, source) {
        {
            viewModel.trackGoOfflinePopupActionWithChat(sessionId.toString(), "Stay Online", chatId, chatUserId, source)
            navController.popBackStack()
        }
    }
    // Dismissing the dialog counts the same as tapping Stay Online: it is logged as "Stay Online"
    // and the dialog is popped.
    BaseDialog(
        dialogType = com.fendelor.commonui.R.drawable.ic_creator_goffline_popup,
        backgroundColor = ComposeColor.Error,
        title = "You may lose some earnings",
        subTitle = """Going offline during calls and chats may affect your earnings.""".trimMargin(),
        primaryButton = ButtonData(text = "Go Offline", color = ComposeColor.Secondary),
        secondaryButton = ButtonData(text = "Stay Online", isFilled = true, color = ComposeColor.Secondary),
        onDismiss = onStayOnlineAction,
        onPrimaryClick = {
            onActionClickEventHit()
            onGoOfflineAction()
        },
        onSecondaryClick = onStayOnlineAction
    )
    // Keyed on the view model, so the seen event is sent and collection starts once per instance.
    // Collection is cancelled when the screen leaves composition.
    LaunchedEffect(viewModel) {
        viewModel.trackGoOfflinePopupSeen(
            callId = sessionId.toString(),
            chatId = chatId,
            chatUserId = chatUserId,
            pageSource = source
        )
        // collectLatest suspends for the whole life of the effect. Side effects other than
        // CreatorGetOut are ignored.
        viewModel.sideEffectFlow.collectLatest { sideEffect ->
            when (sideEffect) {
                ConfirmationViewModel.SideEffect.CreatorGetOut -> {
                    Log.d("CreatorChatEndConfirmat", "CreatorChatEndConfirmationScreen: ConfirmationViewModel.SideEffect.CreatorGetOut")
                    // inclusive = true also removes the ChatLobby entry, so the user lands on
                    // whatever came before the lobby.
                    navController.popBackStack<ChatRoutes.Creator.ChatLobby>(
                        inclusive = true
                    )
                }
                else -> Unit
            }
        }
    }
}
