/*
 * Shows one of two confirmation dialogs for ending a chat, picked by goOffline: a lose-earnings
 * warning or an "End Chat" prompt with Yes and Cancel. Each branch draws a BaseDialog, logs one
 * view event, then collects the view model's sideEffectFlow inside the same LaunchedEffect and
 * turns the effects it handles into navigation. Both branches share one ConfirmationViewModel,
 * which all the action objects and the effect collector use.
 */
package com.fendelor.chat.composables

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.fendelor.chat.R
import com.fendelor.chat.viewmodel.ConfirmationViewModel
import com.fendelor.commonui.composable.dialogs.BaseDialog
import com.fendelor.commonui.composable.dialogs.ButtonData
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.data.local.call.RatingOptionLocal
import com.fendelor.data.local.call.ReportOptionsLocal
import com.fendelor.navigation.routes.CallRoutes
import com.fendelor.navigation.routes.ChatRoutes
import com.fendelor.navigation.routes.HomeRoutes
import com.fendelor.utilities.helper.getJson
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun ChatEndConfirmationScreen(
    goOffline: Boolean,
    creatorId: String,
    source: String,
    name: String,
    chatId: String,
    timestamp: Long,
    chatUserId: String,
    chatRate: String,
    tagList: List<RatingOptionLocal>,
    reportOptions: List<ReportOptionsLocal>,
    mode: Int,
    maxCount: Int,
    navController: NavHostController,
    confirmationViewModel: ConfirmationViewModel? = null
) {
    // A view model passed in takes precedence; only when it is null does hiltViewModel supply one
    // scoped to the current back-stack entry.
    val viewModel = confirmationViewModel ?: hiltViewModel<ConfirmationViewModel>()
    // Each branch has its own effect, so each reacts only to the side-effect types it checks and
    // ignores the others.
    if (goOffline) {
        BaseDialog(
            dialogType = R.drawable.ic_10_days_complete_icon,
            backgroundColor = ComposeColor.Error,
            title = "You may lose some earnings",
            subTitle = "Going offline during calls may affect your earnings.",
            primaryButton = ButtonData(
                color = ComposeColor.Secondary,
                text = "Continue",
            ),
            showSecondary = false,
            showIcon = true,
            onPrimaryClick = ConfirmationClickAction(
                viewModel,
                chatId,
                timestamp,
                chatUserId,
                source
            ),
            onDismiss = ConfirmationActionLambda(
                0,
                timestamp,
                navController,
                viewModel,
                chatId,
                chatUserId,
                source
            )
        )
        // Keyed on viewModel, the effect runs once when it enters composition and restarts only if
        // the instance changes. collect does not return until the flow completes, so the tracking
        // call has to come before it.
        LaunchedEffect(viewModel) {
            viewModel.trackGoOfflineWarningSeen(
                callId = timestamp.toString(),
                chatId = chatId,
                chatUserId = chatUserId,
                pageSource = source,
            )
            viewModel.sideEffectFlow.collect {

                if (it is ConfirmationViewModel.SideEffect.NavigateToCreatorSecondConfirmation) {
                    // The route always gets source "home", whatever source this screen received.
                    // chatUserId comes from this screen's parameter, while callId and chatId come
                    // from the effect.
                    navController.navigate(
                        ChatRoutes.Creator.CreatorChatEndConfirmation(
                            callId = it.callId,
                            source = "home",
                            chatId = it.chatId,
                            chatUserId = chatUserId
                        )
                    ) {
                        // launchSingleTop stops a second copy being pushed when the same route is
                        // already on top. popUpTo the creator Chat, non-inclusive, drops
                        // everything above that chat, including this dialog, so the chat stays
                        // under the new confirmation.
                        launchSingleTop = true
                        popUpTo<ChatRoutes.Creator.Chat> {
                            inclusive = false
                        }
                    }
                }
            }
        }
    } else {
        // In this branch the same EndChatCancelAction is built three times, differing only in its
        // last argument: 0 for dismiss, 1 for the Cancel button and 2 for system back.
        BaseDialog(
            dialogType = R.drawable.ic_call_end_new,
            backgroundColor = ComposeColor.Error,
            title = "End Chat with $name",
            subtitleColor = ComposeColor.SubtitleText,
            subTitle = "Are you sure you want to end exclusive chat with $name?",
            primaryButton = ButtonData(
                color = ComposeColor.Secondary,
                text = "Yes",
            ),
            showIcon = true,
            secondaryButton = ButtonData(
                color = ComposeColor.Secondary,
                text = "Cancel",
                isFilled = true
            ),
            // Positional: a Java constructor takes no named arguments.
            onPrimaryClick = ConfirmationYesAction(
                viewModel,
                chatId,
                timestamp,
                creatorId,
                source,
                chatRate,
                ArrayList(tagList),
                ArrayList(reportOptions),
                mode,
                maxCount,
            ),
            onDismiss = EndChatCancelAction(
                navController,
                viewModel,
                chatId,
                timestamp,
                creatorId,
                source,
                chatRate,
                0
            ),
            onSecondaryClick = EndChatCancelAction(
                navController,
                viewModel,
                chatId,
                timestamp,
                creatorId,
                source,
                chatRate,
                1
            ),
        )
        // While this branch is composed, system back runs the cancel action instead of popping the
        // stack.
        BackHandler(
            onBack = EndChatCancelAction(
                navController,
                viewModel,
                chatId,
                timestamp,
                creatorId,
                source,
                chatRate,
                2
            )
        )
        LaunchedEffect(viewModel) {
            viewModel.trackEndChatPopupSeen(
                chatId = chatId,
                callId = timestamp.toString(),
                creatorId = creatorId,
                pageSource = source,
                chatRate = chatRate
            )
            viewModel.sideEffectFlow.collect {

                // UserGetOut is matched with ==, unlike the other effects, which are matched by
                // type with is.
                if (it == ConfirmationViewModel.SideEffect.UserGetOut) {
                    // Pops this dialog first. Example: with stack [Home, Chat, Dialog], this pop
                    // leaves [Home, Chat], and the inclusive pop to User.Chat then leaves [Home].
                    navController.popBackStack()
                    if (navController.currentBackStackEntry != null) {
                        navController.popBackStack<ChatRoutes.User.Chat>(
                            inclusive = true
                        )
                    } else {
                        // Reached only when the first pop left no current entry, so home is pushed
                        // as a fresh destination instead.
                        navController.navigate(
                            HomeRoutes.UserHome.HomeScreen(-1)
                        ) {
                            launchSingleTop = true
                            popUpTo<ChatRoutes.User.Chat> {
                                inclusive = true
                            }
                            popUpTo<HomeRoutes.UserHome.HomeScreen> {
                                inclusive = false
                            }
                        }
                    }
                } else if (it is ConfirmationViewModel.SideEffect.NavigateToUserRatingBottomSheet) {

                    // popBackStack returns false when no HomeScreen entry is on the stack; only
                    // then is home pushed, with the user Chat removed.
                    if (!navController.popBackStack<HomeRoutes.UserHome.HomeScreen>(false)) {
                        // HomeRoutes.UserHome.HomeScreen not found, navigate to it
                        navController.navigate(
                            HomeRoutes.UserHome.HomeScreen(-1)
                        ) {
                            launchSingleTop = true

                            popUpTo<ChatRoutes.User.Chat> {
                                inclusive = true
                            }
                        }
                    }
                    // The rating sheet is pushed 200 ms after the return to home, so the two
                    // navigations are not issued back to back in the same moment. The wait runs in
                    // home's scope: this dialog, popped above, leaves composition and its effect ends.
                    navController.currentBackStackEntry?.lifecycleScope?.launch {
                    delay(200)
                    // creatorId comes from this screen, and every other argument comes from the
                    // effect. filterIsInstance drops any element of another type without notice.
                    // Each kept tag is encoded to a JSON string with RatingOptionLocal's
                    // serializer, while report options are passed as objects.
                    navController.navigate(
                        CallRoutes.CreatorRoute.RatingBottomSheet.buildRatingRoute(
                            creatorId = creatorId,
                            pageSource = it.pageSource,
                            type = it.ratingType,
                            endChatReason = it.endChatReason,
                            communicationType = it.communicationType,
                            tagList = it.tagList.filterIsInstance<RatingOptionLocal>()
                                .map { tag -> getJson().encodeToString(RatingOptionLocal.serializer(), tag) },
                            reportOptions = it.reportOptions.filterIsInstance<ReportOptionsLocal>(),
                            chatRate = it.chatRate
                        )
                    )
                    }
                }
            }
        }
    }
}
