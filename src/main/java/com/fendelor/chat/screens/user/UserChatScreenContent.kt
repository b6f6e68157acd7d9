/*
 * Draws the user's side of a chat screen and sends chat-list side effects to navigation or to the
 * app view model. UserChatScreenContent reads all it shows from one State snapshot and hands each
 * user action back to ChatViewModel, whose state changes then recompose the screen. The list state
 * and focus requester it creates go to both the message container and the send bar, so a send can
 * act on the same list the user sees. handleUserChatListSideEffect turns each side-effect event
 * into a navigation call, a toast or a post to ConnectoViewModel, and drops any event it does not
 * name.
 */
package com.fendelor.chat.screens.user

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.fendelor.chat.composables.ExpertChatTopBar
import com.fendelor.chat.composables.SendMessageLayout
import com.fendelor.chat.composables.UserRechargeTopNudge
import com.fendelor.chat.screens.common.CommonMessageContainer
import com.fendelor.chat.screens.creator.HandleSocketPingPong
import com.fendelor.chat.viewmodel.ChatViewModel
import com.fendelor.chat.viewmodel.State
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.utility.extensions.systemBarsPadding
import com.fendelor.commonui.viewmodel.ConnectoViewModel
import com.fendelor.data.sideEffect.AppSideEffect
import com.fendelor.data.sideEffect.BaseSideEffect
import com.fendelor.data.sideEffect.PaymentSideEffect
import com.fendelor.data.sideEffect.UserChatListSideEffect
import com.fendelor.navigation.routes.ChatRoutes
import com.fendelor.navigation.routes.PaymentRoutes
import com.fendelor.navigation.routes.ProfileRoutes
import com.fendelor.utilities.Log
import com.fendelor.utilities.extension.showToast

/**
 * The three objects remembered below survive recomposition but are created again if this
 * composable leaves composition and returns.
 */
@Composable
internal fun UserChatScreenContent(
    chatViewModel: ChatViewModel,
    connectoViewModel: ConnectoViewModel,
    state: androidx.compose.runtime.State<State>
) {
    // Shared by CommonMessageContainer and both scroll lambdas below, so scrolling to item 0 moves
    // the list on screen.
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()
    // Handed to both the message container and the send bar, so both act on the same focus target.
    val focusRequester = remember { FocusRequester() }
    // imePadding on the outer box lifts the background and the content together above the
    // keyboard.
    Box(modifier = Modifier.imePadding().fillMaxSize()) {
        ImageComposable(Modifier.matchParentSize(), 2131231000, ContentScale.FillHeight)
        Column(
            modifier = Modifier.fillMaxSize().systemBarsPadding(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val name = state.value.receiverUserData.name ?: ""
            val avatar = state.value.receiverUserData.avatar ?: ""
            // The activity status is only shown while messages can be sent
            val activityStatus = if (state.value.isSendMessageEnabled) state.value.userState else ""
            // The timer takes the warning color for any level other than -1: level -1 gives
            // TimerDefault, while level 2 or 3 gives TimerWarning. Each ChatMenuEvents callback is
            // keyed on the view model and the state holder, so it is rebuilt only when one of
            // those objects changes, not on every new state value.
            ExpertChatTopBar(
                name,
                avatar,
                activityStatus,
                state.value.timerLevelData.timer,
                if (state.value.timerLevelData.level == -1) ComposeColor.TimerDefault else ComposeColor.TimerWarning,
                remember(chatViewModel, state) { ChatMenuEvents(chatViewModel, state, 0) },
                remember(chatViewModel, state) { ChatMenuEvents(chatViewModel, state, 1) },
                remember(chatViewModel, state) { ChatMenuEvents(chatViewModel, state, 2) },
                remember(chatViewModel, state) { ChatMenuEvents(chatViewModel, state, 3) },
                state.value.isSendMessageEnabled,
                remember(chatViewModel, state) { ChatMenuEvents(chatViewModel, state, 4) }
            )
            val level = state.value.timerLevelData.level
            // Only levels 0, 1 and 2 show the recharge nudge. Level 3 still gets the warning timer
            // color but no nudge, and level -1 gets neither.
            if (level == 0 || level == 1 || level == 2) {
                UserRechargeTopNudge(
                    state.value.timerLevelData.message,
                    remember(chatViewModel, state) { ChatMenuEvents(chatViewModel, state, 5) }
                )
            }
            // weight(1f, fill = false) gives the message list the space left between the top bar
            // and the bottom area without forcing it to fill that space.
            Box(modifier = Modifier.weight(1f, fill = false).fillMaxSize()) {
                CommonMessageContainer(true, listState, state.value, focusRequester, chatViewModel)
            }
            // When this flag is false, the offline notice replaces the send bar and the top bar
            // shows no activity status.
            if (state.value.isSendMessageEnabled) {
                SendMessageLayout(
                    state.value.maxTextLength,
                    state.value.myTypingMessage,
                    state.value.recordingData.isRecordingInProgress,
                    chatViewModel::onMessageChange,
                    focusRequester,
                    {
                        // Sending scrolls to the newest message, item 0 of the reversed list.
                        chatViewModel.notifyMessageSent()
                        coroutineScope.launch { listState.animateScrollToItem(0) }
                    },
                    chatViewModel::setKeyboardOpen,
                    { isPressed ->
                        chatViewModel.onPushToTalk(isPressed)
                        // Runs for every isPressed value, so the list scrolls on both press and
                        // release.
                        coroutineScope.launch { listState.animateScrollToItem(0) }
                    },
                    state.value.replySendData,
                    state.value.recordingData.isRecordingInProgress,
                    state.value.recordingData.progress,
                    chatViewModel::cancelReply,
                    state.value.recordingData.showMicToolTip,
                    chatViewModel::dismissMickTooltip,
                    false
                )
            } else {
                // If the receiver name is null, the notice starts with the empty string set above.
                Text(
                    text = "$name is not Online at the moment. We will notify you when she is Online again.",
                    modifier = Modifier
                        .background(ComposeColor.NoticeBackground, RectangleShape)
                        .padding(24.dp, 12.dp, 24.dp, 20.dp),
                    color = ComposeColor.NoticeText,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
        // The sheet opens only when it is requested and the first pack list is non-empty, so an
        // empty list keeps it closed even while showRechargeBottomSheet is true.
        if (state.value.showRechargeBottomSheet && !state.value.packs.first.isEmpty()) {
            RechargeBottomSheet(
                state.value.packs.first,
                state.value.packs.second,
                state.value.currencySymbol,
                chatViewModel::onToggleRechargeBottomSheet,
                chatViewModel::onRechargePackSelected,
                chatViewModel::onRechargeClick
            )
        }
    }
    // Both run on each composition of this screen, outside the layout Box, with the current state
    // snapshot.
    HandlePermission(state.value, chatViewModel, connectoViewModel)
    HandleSocketPingPong(chatViewModel)
}

/**
 * The Context receiver supplies showToast, and the caller passes onToggleCurrencyData to handle
 * currency toggles itself.
 */
internal fun Context.handleUserChatListSideEffect(
    event: BaseSideEffect,
    navController: NavHostController,
    connectoViewModel: ConnectoViewModel,
    onToggleCurrencyData: (Any?) -> Unit
) {
    // Wallet, payment-status and deep-link events go through ConnectoViewModel rather than this
    // NavHostController. Any event not listed falls to else and has no effect.
    when (event) {
        is BaseSideEffect.NavigateBack -> {
            // Popping only when an entry sits below the current one keeps the start destination
            // from being removed, so the back stack never becomes empty here.
            if (navController.previousBackStackEntry != null) {
                navController.popBackStack()
            }
        }
        is BaseSideEffect.ShowToast -> showToast(event.message)
        is UserChatListSideEffect.NavigateToConnectingScreen -> navController.navigate(
            ChatRoutes.User.UserChatConnecting(
                event.source,
                event.host.id,
                event.host.name,
                event.host.rate,
                event.host.avatar
            )
        )
        is UserChatListSideEffect.NavigateToProfile -> navController.navigate(ProfileRoutes.User.Main("chat"))
        is UserChatListSideEffect.NavigateToUserWallet ->
            connectoViewModel.postSideEffect(AppSideEffect.NavigateToUserWalletScreen(event.source))
        is BaseSideEffect.NavigateToAddUpiScreen -> navController.navigate(
            PaymentRoutes.User.AddUpi(
                event.skuCode,
                event.source,
                "HomeScreen",
                event.packActualCost,
                event.packDiscountedCost,
                event.packCheckoutCost,
                event.talkTimeCredited
            )
        )
        is PaymentSideEffect.ShowPaymentStatus -> {
            // A null amount is posted to the dialog as an empty string.
            Log.d("UserChatListRouteScreen", "HandleAddUpiSideEffect: ShowPaymentStatus ${event.paymentStatus}")
            // The app shows the payment's result over the chat list.
            connectoViewModel.postSideEffect(AppSideEffect.ShowPaymentStatusDialog(event.amount ?: "", event.paymentStatus))
        }
        is BaseSideEffect.NavigateToDeepLink -> {
            Log.d("UserChatListRouteScreen", "HandleUserChatListSideEffect: navigate to deeplink ${event.deeplink}")
            // "chat_banner" is passed as the source label of this redirect.
            connectoViewModel.handleManualDeeplinkRedirection(event.deeplink, "chat_banner")
        }
        is BaseSideEffect.ToggleCurrencyData -> onToggleCurrencyData(event.toggleCurrencyDto)
        else -> Unit
    }
}
