/*
 * Builds the user side of a chat screen around one ChatViewModel. UserChatRouteScreen starts the
 * chat, renders UserChatScreen and routes the view model's one-shot side effects into navigation
 * calls and toasts through HandleUserChatSideEffect. State flows from chatViewModel.state into
 * HandleLoading and the screen content, while user-driven events come back as SideEffect values on
 * sideEffectFlow. The view model's goingOut flag is shared with the route: when it is set on
 * resume, the route clears it and refreshes the chat. HandlePermission ties the mic dialog to
 * recordingData.askPermission and reports the result through onMicPermissionGranted.
 */
package com.fendelor.chat.screens.user

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.compose.BackHandler
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavHostController
import androidx.core.content.ContextCompat
import com.fendelor.chat.screens.common.HandleLoading
import com.fendelor.chat.viewmodel.ChatViewModel
import com.fendelor.chat.viewmodel.SideEffect
import com.fendelor.chat.viewmodel.State
import com.fendelor.commonui.composable.IndividualPermissionRequest
import com.fendelor.commonui.utility.LocalConnectoViewModel
import com.fendelor.commonui.viewmodel.ConnectoViewModel
import com.fendelor.data.RechargePack
import com.fendelor.data.local.call.RatingOptionLocal
import com.fendelor.data.local.call.ReportOptionsLocal
import com.fendelor.data.state.call.EventData
import com.fendelor.navigation.routes.CallRoutes
import com.fendelor.navigation.routes.ChatRoutes
import com.fendelor.navigation.routes.HomeRoutes
import com.fendelor.navigation.routes.PaymentRoutes
import com.fendelor.utilities.Log
import com.fendelor.utilities.common.PermissionDialogData
import com.fendelor.utilities.extension.showToast
import com.fendelor.utilities.helper.getJson

@Composable
fun RechargeBottomSheet(
    rechargePacks: List<RechargePack>,
    selectedIndex: Int,
    currencySymbol: String,
    onToggleRechargeBottomSheet: (Boolean) -> Unit,
    onRechargePackSelected: (Int, RechargePack) -> Unit,
    onRechargeClick: (RechargePack) -> Unit,
) {
    // With skipPartiallyExpanded set to true, the sheet opens straight to full height and has no
    // half-open stop.
    val bottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    ModalBottomSheet(
        onDismissRequest = { onToggleRechargeBottomSheet(false) },
        sheetState = bottomSheetState
    ) {
        RechargeBottomSheetContent(
            rechargePacks = rechargePacks,
            selectedIndex = selectedIndex,
            onRechargePackSelected = onRechargePackSelected,
            currencySymbol = currencySymbol,
            onRechargeClick = onRechargeClick
        )
    }
}

@Composable
internal fun HandlePermission(state: State, chatViewModel: ChatViewModel, connectoViewModel: ConnectoViewModel) {
    val context = LocalContext.current
    // The dialog is composed only while the state asks for permission. Dismissing it reports
    // false, granting it reports true, and the permissionEvent callback ignores both of its
    // arguments.
    if (state.recordingData.askPermission) {
        IndividualPermissionRequest(
            PermissionDialogData(
                2131231942,
                "Allow mic permissions?",
                "Give mic permission to proceed for verification."
            ),
            onDismiss = {
                chatViewModel.onMicPermissionGranted(false)
            },
            permissionEvent = { _, _ -> },
            successCallBack = {
                chatViewModel.onMicPermissionGranted(true)
            },
        )
    }
    // Permission may already be granted when the screen opens
    LaunchedEffect(Unit) {
        // Keyed on Unit, this check runs once each time the composable enters composition, not on
        // recomposition. It only ever reports true. A missing permission is left to the dialog
        // path above.
        if (
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.RECORD_AUDIO
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            chatViewModel.onMicPermissionGranted(true)
        }
    }
}


@Composable
fun HandleUserChatSideEffect(
    navHostController: NavHostController,
    chatViewModel: ChatViewModel
) {
    val context = LocalContext.current
    // Keyed on the view model, so collection restarts only if a different instance is passed.
    // collect suspends for as long as this composable stays in composition.
    LaunchedEffect(chatViewModel) {
        chatViewModel.sideEffectFlow.collect { effect ->
            when (effect) {
                is SideEffect.NavigateToPaymentScreen -> {
                    navHostController.navigate(
                        PaymentRoutes.User.PaymentMethods(
                            skuCode = effect.skuCode,
                            analyticsSource = effect.analyticsSource,
                            navigateBackTo = effect.navigateBackTo
                        )
                    )
                }

                is SideEffect.ShowToast -> context.showToast(effect.message)
                is SideEffect.KickOut -> {
                    // If the back stack has no current entry, there is nothing to pop, so it opens
                    // the home screen with 16. Otherwise it pops the chat.
                    if (navHostController.currentBackStackEntry == null) {
                        navHostController.navigate(HomeRoutes.UserHome.HomeScreen(16))
                    } else {
                        navHostController.popBackStack()
                    }
                }

                is SideEffect.ExitChatConfirmation -> {
                    // Route arguments are strings, so only RatingOptionLocal items are kept and
                    // each is encoded to JSON. An item that fails to encode becomes an empty
                    // string, so the list length still matches the filtered count. For example,
                    // three options with one failure give two JSON strings and one empty entry.
                    val serializedRatingTagList = effect.tagList.filterIsInstance<RatingOptionLocal>().map { ratingOptionLocal ->
                        try {
                            getJson().encodeToString(
                                RatingOptionLocal.serializer(),
                                ratingOptionLocal
                            ).also {
                                Log.d("JsonDeserialization", "encodeToString: $it $ratingOptionLocal")
                            }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            Log.d("JsonDeserialization", "encodeToString: error ${ex.message} $ratingOptionLocal")
                            ""
                        }
                    }
                    // Uses the same encode-or-empty-string handling as the rating tags, but for
                    // ReportOptionsLocal items.
                    val serializedReportOptionList = effect.reportOptions.filterIsInstance<ReportOptionsLocal>().map { ratingOptionLocal ->
                        try {
                            getJson().encodeToString(
                                ReportOptionsLocal.serializer(),
                                ratingOptionLocal
                            ).also {
                                Log.d("JsonDeserialization", "encodeToString: $it $ratingOptionLocal")
                            }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            Log.d("JsonDeserialization", "encodeToString: error ${ex.message} $ratingOptionLocal")
                            ""
                        }
                    }
                    // isHost is fixed to false because this handler serves the user side of the
                    // chat.
                    navHostController.navigate(
                        ChatRoutes.ChatEndConfirmation(
                            creatorId = effect.creatorId,
                            isHost = false,
                            source = effect.source,
                            chatId = effect.chatId,
                            callId = effect.callId,
                            name = effect.name,
                            tagList = serializedRatingTagList,
                            reportOptions = serializedReportOptionList,
                            communicationType = effect.communicationType,
                            ratingType = effect.ratingType,
                            chatUserId = effect.chatUserId,
                            chatRate = effect.chatRate
                        )
                    )
                }

                is SideEffect.DeleteConfirmation -> {
                    navHostController.navigate(
                        ChatRoutes.User.DeleteConfirmation(
                            chatId = effect.chatId,
                            name = effect.name
                        )
                    )
                }
                is SideEffect.NavigateToReportBottomSheet -> {
                    // creatorId is turned into a string for the route builder, while EventData
                    // receives it in its original type. Report options are encoded to JSON here
                    // with no per-item fallback.
                    navHostController.navigate(
                        CallRoutes.CreatorRoute.ReportBottomSheet.buildReportRoute(
                            creatorId = effect.creatorId.toString(),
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
                }
                is SideEffect.NavigateToUserRatingBottomSheet -> {
                    // First navigate to HomeScreen, then to UserRatingBottomSheet
                    navHostController.popBackStack()
                    // After the chat is popped, an empty back stack is replaced by the home screen
                    // with -1. popUpTo the graph root, inclusive, clears everything else, so home
                    // becomes the only entry beneath the rating sheet.
                    if (navHostController.currentBackStackEntry == null) {
                        navHostController.navigate(HomeRoutes.UserHome.HomeScreen(-1)) {
                            popUpTo(navHostController.graph.id) { inclusive = true }
                        }
                    }
                    // type 7 and communicationType 1 are fixed here rather than taken from the
                    // effect. The tag list is encoded to JSON strings, but reportOptions are
                    // passed as objects.
                    navHostController.navigate(
                        CallRoutes.CreatorRoute.RatingBottomSheet.buildRatingRoute(
                            creatorId = effect.creatorId,
                            pageSource = effect.pageSource,
                            type = 7,
                            endChatReason = effect.endChatReason,
                            communicationType = 1,
                            tagList = effect.tagList.filterIsInstance<RatingOptionLocal>()
                                .map { getJson().encodeToString(RatingOptionLocal.serializer(), it) },
                            reportOptions = effect.reportOptions.filterIsInstance<ReportOptionsLocal>(),
                            chatRate = effect.chatRate
                        )
                    ) {
                        // launchSingleTop keeps a second rating destination from stacking on top
                        // if one is already there.
                        launchSingleTop = true
                    }
                }
                else -> Unit
            }
        }
    }
}

@Composable
fun UserChatRouteScreen(
    chatId: String,
    enterChatId: Long,
    rate: String,
    pageSource: String,
    isSendMessageEnabled: Boolean,
    navController: NavHostController,
    viewModel: ChatViewModel = hiltViewModel(),
) {
    // The side-effect collector is composed next to the screen, so navigation and toast events are
    // handled for as long as the screen is shown.
    UserChatScreen(chatId, viewModel)
    HandleUserChatSideEffect(navController, viewModel)
    // Keyed on chatId, so initChat runs once per chat id. Recomposition does not run it again, but
    // a new chatId starts it again with the current arguments.
    LaunchedEffect(chatId) {
        viewModel.initChat(
            chatId,
            enterChatId,
            showWelcome = true,
            pageSource = pageSource,
            chatRate = rate,
            isSendMessageEnabled = isSendMessageEnabled
        )
    }
    // The handler is registered with enabled set to false, so back presses go to the default
    // navigation handling and this block does not run.
    BackHandler(false) {
        viewModel.refreshChatState()
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    // Re-check the chat when the screen is resumed after the user left it
    LaunchedEffect(viewModel) {
        // The block runs each time the lifecycle reaches RESUMED and is cancelled when the
        // lifecycle drops below RESUMED. goingOut is cleared before the refresh, so one setting of
        // the flag causes only one refresh across later resumes.
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            Log.d("ChatViewModel", "checkChatStateAfterComingBack: goingOut ${viewModel.goingOut}")
            if (viewModel.goingOut) {
                viewModel.goingOut = false
                viewModel.refreshChatState()
            }
        }
    }
}

@Composable
fun UserChatScreen(
    chatId: String,
    chatViewModel: ChatViewModel,
    incomingMessageViewModel: ConnectoViewModel = LocalConnectoViewModel.current,
) {
    // Collection pauses while the lifecycle is below STARTED. The State holder itself is passed to
    // the content, so reads of its value happen inside the content.
    val state = chatViewModel.state
        .collectAsStateWithLifecycle()

    // Retry checks the chat again.
    HandleLoading(
        state = state.value.loading,
        onRetry = { chatViewModel.refreshChatState() }
    ) {
        UserChatScreenContent(
            chatViewModel = chatViewModel,
            connectoViewModel = incomingMessageViewModel,
            state = state
        )
    }
}
