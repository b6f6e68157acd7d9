/*
 * Builds the user side of an audio call in Compose. UserCallRouteScreen collects the view model's
 * call state, starts the call once and passes that state into UserCallScreen. UserCallScreen draws
 * the avatars, the remaining time, the call controls and one balance prompt chosen by balanceView,
 * and it sends every action back to the view model as a callback. UserCallRouteHandler handles the
 * view model's side effects and takes the back press while the call route is current. Two modal
 * sheets, the grid recharge sheet and the special payment sheet, are shown from flags in the
 * state, and the grid sheet has priority.
 */
package com.fendelor.audiocall.screens.user

import android.content.Context
import android.media.AudioManager
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import com.fendelor.audiocall.R
import com.fendelor.audiocall.viewmodel.user.UserCallViewModel
import com.fendelor.commonui.composable.CallActions
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.composable.ActionPanel
import com.fendelor.commonui.composable.PersonViewWithContent
import com.fendelor.commonui.composable.HeightSpacer
import com.fendelor.commonui.composable.InCallCreatorName
import com.fendelor.commonui.composable.SecureCallTopBar
import com.fendelor.commonui.composable.RechargeScreen
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.LocalConnectoViewModel
import com.fendelor.commonui.viewmodel.ConnectoViewModel
import com.fendelor.data.RechargePack
import com.fendelor.data.remote.profile.UserResponse
import com.fendelor.data.state.call.UserCallState
import com.galdafen.model.PaymentMethodType

/**
 * Shows the grid recharge sheet fully expanded with no drag handle. Any dismissal reports false
 * through onToggleRechargeBottomSheet, and the sheet stays composed for as long as the caller's
 * showRechargeBottomSheet flag is set.
 */
@Composable
internal fun RechargeBottomSheet(
    state: UserCallState,
    onToggleRechargeBottomSheet: (Boolean) -> Unit,
    onRechargePackSelected: (Int, RechargePack) -> Unit,
    onGridRechargeClick: () -> Unit,
    height: Float,
) {
    // skipPartiallyExpanded stops the sheet from resting at half height, so it moves only between
    // hidden and fully expanded.
    val sheetState = androidx.compose.material3.rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
    )
    androidx.compose.material3.ModalBottomSheet(
        onDismissRequest = { onToggleRechargeBottomSheet(false) },
        sheetState = sheetState,
        dragHandle = null,
    ) {
        // An index of -1 (no selection) or one outside gridRechargePacks gives a null pack.
        val selectedPack = state.gridRechargePacks.getOrNull(state.gridSelectedRechargePackIndex)

        // The sheet reports a picked pack and the recharge button the same way; the recharge
        // button reports the pack already selected, so that one pays.
        RechargePackGridSheetContent(
            callState = state,
            height = height,
            onPackSelected = { index, _ ->
                val pack = state.gridRechargePacks.getOrNull(index)
                if (pack != null && pack == selectedPack) onGridRechargeClick() else if (pack != null) onRechargePackSelected(index, pack)
            },
            onDismiss = { onToggleRechargeBottomSheet(false) },
        )
    }
}

/**
 * Draws nothing on screen; it only connects the view model's side effects and the back button to
 * navigation.
 */
@Composable
internal fun UserCallRouteHandler(
    navController: NavHostController,
    viewModel: UserCallViewModel = hiltViewModel(),
    connectoViewModel: ConnectoViewModel = LocalConnectoViewModel.current,
) {
    val currentBackStackEntry by navController.currentBackStackEntryAsState()
    val context = LocalContext.current
    // The key is the flow object, so collection restarts only if sideEffect returns a different
    // flow. Collection is cancelled when this composable leaves composition. Effects are handled
    // one after another in the order they are emitted.
    LaunchedEffect(viewModel.sideEffect) {
        viewModel.sideEffect.collect { effect ->
            handleAudioCallSideEffect(
                sideEffect = effect,
                context = context,
                navController = navController,
                viewModel = viewModel,
                connectoViewModel = connectoViewModel,
            )
        }
    }

    // A null entry, destination or route gives false. The check is a case-insensitive substring
    // match, so any route name that contains UserCallRoute enables the handler.
    val isUserCallRoute =
        currentBackStackEntry?.destination?.route?.contains(
            "UserCallRoute",
            ignoreCase = true
        ) == true
    // While the handler is enabled, it takes the system back press, so back does not pop the stack
    // here and only calls mapScreenSource.
    BackHandler(enabled = isUserCallRoute) {
        viewModel.mapScreenSource("")
    }
}

/**
 * Shows the payment sheet for the special pack. It works out the button state that the content
 * receives as userPaymentButtonState, and it reports dismissal as false through
 * onToggleSpecialRechargeBottomSheet.
 */
@Composable
internal fun SpecialRechargeBottomSheet(
    state: UserCallState,
    onToggleSpecialRechargeBottomSheet: (Boolean) -> Unit,
    onUpiAppSelected: (PaymentMethodType.UpiApp) -> Unit,
    onAddUpiClicked: (String, Int) -> Unit,
    onPayButtonClicked: () -> Unit,
    userCallViewModel: UserCallViewModel,
) {
    val availableUpiApps = state.newCallPayment.availableUpiApps
    val upiCollectDisabled = state.newCallPayment.isUpiCollectDisabled
    val qrEnabled = state.newCallPayment.isQREnabled
    val buttonState = state.newCallPayment.paymentButtonState
    // Without any UPI app and with UPI collect disabled, the button state is forced to 1 (QR enabled) or 0.
    val paymentButtonState = remember(availableUpiApps, upiCollectDisabled, qrEnabled, buttonState) {
        // The remember keys are the same four fields these branches read, so the value is
        // recomputed whenever any of them changes. For example, no UPI apps, collect disabled and
        // QR disabled gives 0; with one UPI app available, the stored paymentButtonState is used
        // whatever the other flags are.
        if (state.newCallPayment.availableUpiApps.isEmpty() && state.newCallPayment.isUpiCollectDisabled && state.newCallPayment.isQREnabled) {
            1
        } else if (state.newCallPayment.availableUpiApps.isEmpty() && state.newCallPayment.isUpiCollectDisabled) {
            0
        } else {
            state.newCallPayment.paymentButtonState
        }
    }
    val specialSheetState =
        androidx.compose.material3.rememberModalBottomSheetState(
            skipPartiallyExpanded = true,
        )
    // Unlike the grid sheet, this sheet uses the shared bottomSheetShape; both sheets leave out
    // the drag handle.
    androidx.compose.material3.ModalBottomSheet(
        onDismissRequest = { onToggleSpecialRechargeBottomSheet(false) },
        sheetState = specialSheetState,
        shape = ConnectoShapes.bottomSheetShape,
        dragHandle = null,
    ) {
        RechargeSheetContentSpecial(
            state = state,
            onUpiAppSelected = onUpiAppSelected,
            onAddUpiClicked = onAddUpiClicked,
            onPayButtonClicked = onPayButtonClicked,
            userCallViewModel = userCallViewModel,
            userPaymentButtonState = paymentButtonState
        )
    }
}

/**
 * Entry point for the call route. The route arguments go once to initiateCall. uiState is
 * collected from callFlow only while the lifecycle is at least STARTED, so the screen gets no
 * updates while it is in the background.
 */
@Composable
fun UserCallRouteScreen(
    inPageType: String,
    tagName: String,
    creatorId: Long,
    creatorRate: String?,
    walletBalance: String,
    creatorPosId: Long,
    creatorStatus: String,
    tag: String,
    navController: NavHostController,
    viewModel: UserCallViewModel = hiltViewModel(),
) {
    val uiState by viewModel.callFlow.collectAsStateWithLifecycle()
    val context = LocalContext.current

    // Most callbacks are method references on this view model. onGridRechargeClick reads uiState
    // through its State delegate at the moment of the click, so the view model gets the current
    // state, not the state from when the lambda was created.
    UserCallScreen(
        state = uiState,
        onAddMoneyClick = viewModel::showRechargeBottomSheet,
        onAddMoneyMenuClick = { viewModel.toggleRechargeBottomSheet(true) },
        onEndCall = viewModel::onEndCallClicked,
        onReportClick = viewModel::report,
        onMuteToggle = viewModel::toggleMute,
        onSpeakerToggle = viewModel::toggleSpeaker,
        onBluetoothToggle = viewModel::toggleBluetooth,
        onUpdateTextCount = viewModel::updateTextCount,
        onRechargePackSelected = viewModel::onRechargePackSelected,
        onGridRechargePackSelected = viewModel::onGridRechargePackSelected,
        onRechargeClick = viewModel::recharge,
        onToggleRechargeBottomSheet = viewModel::toggleRechargeBottomSheet,
        onToggleSpecialRechargeBottomSheet = viewModel::toggleSpecialRechargeBottomSheet,
        onUpiAppSelected = {
            viewModel.onUpiAppSelected(it)
        },
        onAddUpiClicked = { upi, i ->
            viewModel.onAddUpiClicked(upi, i)
        },
        onPayButtonClicked = {
            viewModel.onPayButtonClicked()
        },
        onGridRechargeClick = {
            viewModel.onGridRechargeClick(uiState)
        },
        viewModel
    )
    // The key is Unit, so the call starts once when this screen enters composition. Recomposition
    // and new argument values do not start it again, but leaving composition and coming back does.
    LaunchedEffect(Unit) {
        viewModel.initiateCall(
            context = context,
            pageSource = inPageType,
            filterName = tagName,
            creatorId = creatorId,
            callRate = creatorRate,
            walletBalance = walletBalance,
            creatorPosId = creatorPosId,
            creatorStatus = creatorStatus,
            tag = tag
        )
    }
    // The key is navController, so collection restarts only if a different controller is passed
    // in. A new NavResultCleanupAction is built for each emitted entry.
    LaunchedEffect(navController) {
        // On every back-stack change the payment result keys left on the current entry are dropped.
        navController.currentBackStackEntryFlow.collect { NavResultCleanupAction(navController).invoke() }
    }
    // Passing this viewModel means side effects and back handling use the same instance that
    // drives the screen, not the handler's hiltViewModel() default.
    UserCallRouteHandler(navController = navController, viewModel = viewModel)
}

/**
 * Draws everything from state and reports actions through callbacks. The exceptions are the
 * balance-view reports and the special sheet, which call userCallViewModel directly. Its only
 * local state is two UI flags.
 */
@Composable
internal fun UserCallScreen(
    state: UserCallState,
    onAddMoneyClick: (Int) -> Unit,
    onAddMoneyMenuClick: () -> Unit,
    onEndCall: () -> Unit,
    onReportClick: () -> Unit,
    onMuteToggle: () -> Unit,
    onSpeakerToggle: () -> Unit,
    onBluetoothToggle: () -> Unit,
    onUpdateTextCount: () -> Unit,
    onRechargePackSelected: (Int, RechargePack) -> Unit,
    onGridRechargePackSelected: (Int, RechargePack) -> Unit,
    onRechargeClick: (Boolean) -> Unit,
    onToggleRechargeBottomSheet: (Boolean) -> Unit,
    onToggleSpecialRechargeBottomSheet: (Boolean) -> Unit,
    onUpiAppSelected: (PaymentMethodType.UpiApp) -> Unit,
    onAddUpiClicked: (String, Int) -> Unit,
    onPayButtonClicked: () -> Unit,
    onGridRechargeClick: () -> Unit,
    userCallViewModel: UserCallViewModel,
) {
    // Tracks whether the top-bar menu is open. It is local, so it resets to closed when this
    // screen leaves composition. Each menu action below runs its callback first and then closes
    // the menu.
    var isRechargeDialogOpen by remember { mutableStateOf(false) }
    // Kept as a MutableState object, not only a delegate, so that ToggleAfterDelay can flip it;
    // isTextShown reads and writes this same state.
    val textShownState = remember { mutableStateOf(false) }
    var isTextShown by textShownState
    val context = LocalContext.current
    Box(
        modifier = Modifier.fillMaxSize(),
    ) {
        // An empty background string falls back to a bundled drawable, so model receives either
        // the string or a resource id.
        ImageComposable(
            modifier = Modifier.fillMaxSize(),
            model = state.background.ifEmpty { R.drawable.s_bg },
            contentScale = androidx.compose.ui.layout.ContentScale.Crop,
        )
        // SpaceBetween keeps the top bar at the top and the balance area at the bottom, while the
        // middle column takes the remaining height through weight(1f).
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = 48.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            SecureCallTopBar(
                openMenu = { isRechargeDialogOpen = !isRechargeDialogOpen },
                expanded = isRechargeDialogOpen,
                onDismissed = { isRechargeDialogOpen = false },
                onAddMoneyClick = {
                    onAddMoneyMenuClick()
                    isRechargeDialogOpen = false
                },
                onReportClick = {
                    onReportClick()
                    isRechargeDialogOpen = false
                },
                onEndCall = {
                    onEndCall()
                    isRechargeDialogOpen = false
                },
            )

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    PersonViewWithContent(
                        userResponse = UserResponse(
                            name = state.creatorData.name,
                            avatar = state.creatorData.avatar
                        ),
                        // The mark on the avatar shows a muted side, the ripple a speaking one.
                        showAvatar = state.isCreatorMute,
                        showBadge = state.remoteVolumeIndication
                    )
                    // The local user's avatar falls back to myAvatar when userData has an empty
                    // one. The mute and speaking indicators here come from the local user's
                    // fields.
                    PersonViewWithContent(
                        userResponse = UserResponse(
                            name = "You",
                            avatar = state.userData.avatar.ifEmpty{state.myAvatar}
                        ),
                        showAvatar = state.isUserMute,
                        showBadge = state.localVolumeIndication
                    )
                }
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    HeightSpacer(16.dp)
                    Text(
                        text = "Time remaining",
                        color = ComposeColor.textSecondary,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    HeightSpacer(8.dp)
                    // The remaining time turns to the alert colour while showLowBalanceAlert is
                    // set.
                    Text(
                        text = state.timeRemaining,
                        color = if (state.showLowBalanceAlert) ComposeColor.alert else ComposeColor.White,
                        style = MaterialTheme.typography.titleLarge,
                    )

                    HeightSpacer(20.dp)
                }
                // The controls are drawn from the state fields, not from local flags, and the
                // clicks go to the toggle callbacks.
                CallActions(
                    micState = state.isMute,
                    speakerState = state.isSpeakerEnabled,
                    bluetoothState = state.isBluetoothEnabled,
                    onMuteClick = onMuteToggle,
                    onSpeakerClick = onSpeakerToggle,
                    onBluetoothClick = onBluetoothToggle,
                )
            }
            // The bottom area keeps at least 240dp of height, even when balanceView shows no
            // prompt.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 240.dp)
                    .padding(bottom = 16.dp),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // balanceView chooses the prompt. Values other than 0 to 3 show nothing, and views
                // 2 and 3 also show nothing while urgentRechargePacks is empty.
                when (state.balanceView) {
                    // View 0: the creator name blinks while textCounter counts up, and from
                    // textCounter 4 the two-minute action panel appears. This view never calls
                    // onBalanceViewShown.
                    0 -> {
                        AnimatedVisibility(
                            visible = isTextShown,
                            enter = fadeIn(animationSpec = tween()),
                            exit = fadeOut(animationSpec = tween()),
                        ) {
                            InCallCreatorName(name = state.creatorData.name)
                        }
                        AnimatedVisibility(visible = state.textCounter >= 4) {
                            ActionPanel(
                                minutes = 2,
                                onClick = { onAddMoneyClick(0) },
                            )
                        }
                    }

                    1 -> {
                        ActionPanel(
                            minutes = 2,
                            onClick = { onAddMoneyClick(0) },
                        )
                        // Launched when this branch enters composition, so the view is reported
                        // once each time it appears, not on every recomposition. Switching to
                        // another view and back reports it again; views 2 and 3 behave the same
                        // way.
                        LaunchedEffect(Unit) {
                            userCallViewModel.onBalanceViewShown(state.balanceView)
                        }
                    }

                    // View 2 shows at most the first three urgent packs. A selected index above 2
                    // points to a pack that is not shown, so it becomes -1 and nothing is
                    // highlighted: index 4 gives -1, index 1 stays 1. Recharge is reported with
                    // false, and taps that come with a null pack are ignored.
                    2 -> if (state.urgentRechargePacks.isNotEmpty()) {
                        RechargeScreen(
                            packs = state.urgentRechargePacks.take(3),
                            selectedIndex = if (state.selectedRechargePackIndex > 2) -1 else state.selectedRechargePackIndex,
                            extra = 60,
                            subtitle = state.creatorData.name,
                            currencySymbol = state.currencySymbol,
                            onPackSelect = { index, pack -> pack?.let { onRechargePackSelected(index, it) } },
                            onRechargeClick = { onRechargeClick(false) },
                        )
                        LaunchedEffect(Unit) {
                            userCallViewModel.onBalanceViewShown(state.balanceView)
                        }
                    }

                    // View 3 differs from view 2 in four ways. It fills the leftover height with
                    // weight(1f), passes extra 30 instead of 60 and reports recharge with true. It
                    // also clamps an index above 2 to 2, so index 4 highlights the third pack,
                    // while -1 stays -1.
                    3 -> if (state.urgentRechargePacks.isNotEmpty()) {
                        RechargeScreen(
                            modifier = Modifier.weight(1f),
                            packs = state.urgentRechargePacks.take(3),
                            selectedIndex = if (state.selectedRechargePackIndex > 2) 2 else state.selectedRechargePackIndex,
                            extra = 30,
                            subtitle = state.creatorData.name,
                            currencySymbol = state.currencySymbol,
                            onPackSelect = { index, pack -> pack?.let { onRechargePackSelected(index, it) } },
                            onRechargeClick = { onRechargeClick(true) },
                        )
                        LaunchedEffect(Unit) {
                            userCallViewModel.onBalanceViewShown(state.balanceView)
                        }
                    }
                }
            }
            // Each second the message flips visibility and textCounter goes up by one, until it
            // reaches 4: the message blinks, then the action panel takes its place.
            LaunchedEffect(isTextShown, state.textCounter) {
                // The effect restarts whenever either key changes, so work still running from the
                // previous run is cancelled on each step.
                ToggleAfterDelay(state, onUpdateTextCount, textShownState).invoke(this)
            }
        }
        // The grid sheet wins when both flags are set, so the two sheets are never shown together.
        // The special sheet also needs a non-null specialPack; variant 2 of it opens as the QR code dialogue.
        if (state.showRechargeBottomSheet) {
            RechargeBottomSheet(
                state = state,
                onToggleRechargeBottomSheet = onToggleRechargeBottomSheet,
                onRechargePackSelected = onGridRechargePackSelected,
                onGridRechargeClick = onGridRechargeClick,
                height = state.gridHeight.toFloat()
            )
        } else if ((state.showSpecialPackBs || state.showQrCodeDialogue) && state.specialPack != null) {
            SpecialRechargeBottomSheet(
                state = state,
                onToggleSpecialRechargeBottomSheet = onToggleSpecialRechargeBottomSheet,
                onUpiAppSelected = onUpiAppSelected,
                onAddUpiClicked = onAddUpiClicked,
                onPayButtonClicked = onPayButtonClicked,
                userCallViewModel = userCallViewModel
            )
        }
        // Runs on first composition and again whenever isSpeakerEnabled changes. Only the value 1
        // turns the speakerphone on; any other value turns it off.
        LaunchedEffect(state.isSpeakerEnabled) {
            // If the service is missing or is not an AudioManager, the as? cast gives null and the
            // speaker setting is left as it was.
            val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
            audioManager?.isSpeakerphoneOn = state.isSpeakerEnabled == 1
        }
    }

}
