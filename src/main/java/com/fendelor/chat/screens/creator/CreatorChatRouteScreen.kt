/*
 * Hosts the creator's chat screen. It draws the conversation from the view model's state, starts
 * the chat once for each chat id, and turns the view model's side effects into navigation and
 * toasts. Back does not leave the screen but goes to handleExitRequest. Returning to the screen
 * after leaving it refreshes the chat state once, through the goingOut flag. HandleSocketPingPong
 * is used by the user's chat screen as well.
 */
package com.fendelor.chat.screens.creator

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavHostController
import com.fendelor.chat.screens.common.HandleLoading
import com.fendelor.chat.viewmodel.ChatViewModel
import com.fendelor.chat.viewmodel.SideEffect
import com.fendelor.commonui.composable.dialogs.BaseDialog
import com.fendelor.commonui.composable.dialogs.ButtonData
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.utility.LocalConnectoViewModel
import com.fendelor.commonui.viewmodel.ConnectoViewModel
import com.fendelor.data.local.call.ReportOptionsLocal
import com.fendelor.data.local.chat.FirstTimeMessage
import com.fendelor.data.state.call.EventData
import com.fendelor.navigation.routes.CallRoutes
import com.fendelor.navigation.routes.ChatRoutes
import com.fendelor.utilities.extension.showToast
import com.fendelor.utilities.helper.getJson

/**
 * The creator's side of a 1:1 chat, opened from the lobby once the chat is established. enterChatId
 * is the call id of the chat session.
 */
@Composable
fun CreatorChatRouteScreen(
    enterChatId: Long,
    chatId: String,
    pageSource: String,
    firstTimeMessage: FirstTimeMessage?,
    navController: NavHostController,
    viewModel: ChatViewModel = hiltViewModel(),
) {
    // The screen and the side-effect collector below get the same view model, so effects raised by
    // the screen's actions reach this route's navController.
    CreatorChatScreen(chatId, viewModel, LocalConnectoViewModel.current)
    HandleCreatorChatSideEffect(navController, viewModel)
    // Keyed on chatId, initChat runs again only when the chat id changes. A new enterChatId,
    // pageSource or firstTimeMessage with the same chat id does not restart the chat.
    LaunchedEffect(chatId) {
        viewModel.initChat(chatId, enterChatId, showWelcome = true, firstTimeMessage = firstTimeMessage, pageSource = pageSource)
    }
    // Back asks to go offline, as the menu's Go Offline does: the chat ends only through it.
    BackHandler { viewModel.handleExitRequest(9) }
    val lifecycleOwner = LocalLifecycleOwner.current
    // Back on the screen after leaving it: the chat is checked again once.
    LaunchedEffect(viewModel) {
        // The block runs each time the screen reaches RESUMED and is cancelled when it drops
        // below. The flag is cleared before the refresh, so a later resume refreshes only if
        // goingOut has been set to true again.
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            if (viewModel.goingOut) {
                viewModel.goingOut = false
                viewModel.refreshChatState()
            }
        }
    }
}

/**
 * Passes the collected State object itself, not its value, so the content reads the current state
 * on each recomposition. The loading view's retry uses the same refreshChatState call as the
 * resume check.
 */
@Composable
fun CreatorChatScreen(
    chatId: String,
    viewModel: ChatViewModel,
    connectoViewModel: ConnectoViewModel,
) {
    val state = viewModel.state.collectAsState()
    HandleLoading(state = state.value.loading, onRetry = { viewModel.refreshChatState() }) {
        CreatorChatScreenContent(viewModel, connectoViewModel, state)
    }
}

/** Chat side effects for the creator: leave to the lobby, end confirmation, report sheet, toasts. */
@Composable
fun HandleCreatorChatSideEffect(
    navController: NavHostController,
    viewModel: ChatViewModel,
) {
    val context = LocalContext.current
    // Keyed on the view model, so there is one collection for as long as this is in composition.
    // Effects without a branch below are dropped, and KickOut pops one back-stack entry.
    LaunchedEffect(viewModel) {
        // For the report sheet, options that are not ReportOptionsLocal are filtered out, and each
        // remaining option becomes a JSON string in the route. creatorId goes into the route as a
        // string but into EventData unchanged.
        viewModel.sideEffectFlow.collect { effect ->
            when (effect) {
                is SideEffect.ShowToast -> context.showToast(effect.message)
                is SideEffect.KickOut -> navController.popBackStack()
                is SideEffect.ExitChatConfirmation -> navController.navigate(
                    ChatRoutes.Creator.CreatorChatEndConfirmation(effect.source, effect.chatId, effect.callId, effect.chatUserId)
                )
                is SideEffect.NavigateToReportBottomSheet -> navController.navigate(
                    CallRoutes.CreatorRoute.ReportBottomSheet.buildReportRoute(
                        creatorId = effect.creatorId.toString(),
                        callId = effect.callId,
                        userName = effect.userName,
                        type = effect.ratingType,
                        optionMap = effect.reportOptions.filterIsInstance<ReportOptionsLocal>()
                            .map { getJson().encodeToString(ReportOptionsLocal.serializer(), it) },
                        eventData = EventData(creatorId = effect.creatorId, pageSource = effect.pageSource),
                        chatId = effect.chatId,
                        chatCallId = effect.callId,
                        chatRate = effect.chatRate,
                        communicationType = effect.communicationType
                    )
                )
                else -> Unit
            }
        }
    }
}

@Composable
fun ShowInfoDialog(
    title: String,
    message: String,
    onClose: () -> Unit,
) {
    // The dialog cannot be dismissed from outside. Both the dismiss path and the "Got it" button
    // call onClose, so the caller decides when it goes away.
    BaseDialog(
        dialogType = com.fendelor.chat.R.drawable.chat_info_dialog,
        dismissable = false,
        title = title,
        subtitleColor = ComposeColor.Gray,
        subTitle = message,
        showIcon = false,
        secondaryButton = ButtonData("Got it", true, ComposeColor.Secondary),
        onDismiss = onClose,
        onSecondaryClick = onClose,
    )
}

/** Keeps the chat's ping going while the conversation is shown. */
@Composable
fun HandleSocketPingPong(viewModel: ChatViewModel) {
    // Keyed on the view model, startPingPong(false) is called once per view model while this is in
    // composition, not on every recomposition.
    LaunchedEffect(viewModel) {
        viewModel.startPingPong(false)
    }
}
