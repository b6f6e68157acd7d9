/*
 * Builds the creator's call screen. A full-screen background sits behind everything, a lobby
 * appears only in state 0, and an overlay above them holds the top bar, the matching and profile
 * area, status text, call actions, prompts and a low-balance alert, all driven by the view model's
 * uiState. State flows down from that single collected state object, and user actions flow back up
 * through view-model method references and small lambdas. Two local booleans open the info sheet
 * and the top bar's sheet, and both are reset whenever the screen state changes. A separate
 * side-effect composable collects the view model's side-effect flow and sends back presses to the
 * view model only while this route is the current destination.
 */
package com.fendelor.audiocall.screens.creator

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import com.fendelor.audiocall.R
import com.fendelor.navigation.routes.CallRoutes
import com.fendelor.audiocall.viewmodel.creator.CreatorCallViewModel
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.composable.CreatorCallTopBar
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.utility.extensions.systemBarsPadding
import com.fendelor.data.local.call.CountryConfigLocal
import com.fendelor.data.local.call.NotifyUserDataLocal

/**
 * Entry point for the route. The screen and the side-effect handler share one view model instance,
 * so UI state and one-off events come from the same source.
 */
@Composable
fun CreatorCallRoute(navController: NavHostController, viewModel: CreatorCallViewModel = hiltViewModel()) {

    /*On Call Screen*/
    CreatorCallScreen(viewModel)

    // This composable emits no UI of its own. It only attaches the side-effect collector and the
    // back handler.
    HandleAudioCallingScreenSideEffect(viewModel, navController)
}

/*Init Call Screen to load all components*/
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CreatorCallScreen(viewModel: CreatorCallViewModel) {
    // Collection pauses while the lifecycle is below STARTED. The State object itself is passed to
    // child composables so each one reads only the fields it needs.
    val state = viewModel.uiState.collectAsStateWithLifecycle()
    // Uses remember rather than rememberSaveable, so this flag and the country-sheet flag reset to
    // false after a configuration change.
    val showSheet: MutableState<Boolean> = remember { mutableStateOf(false) }
    val showCountrySheet: MutableState<Boolean> = remember { mutableStateOf(false) }
    val context = LocalContext.current
    val config = LocalConfiguration.current
    val heightFraction = 0.3f
    val screenHeightDp = config.screenHeightDp
    // Float times Int gives a Float. For example, a screen 800dp high gives 240dp for the matching
    // and profile area.
    val heightDp = screenHeightDp * heightFraction

    // Screen states: 0 = idle, 1 = searching, 2 = partner found, 3 = on call
    Box(modifier = Modifier.fillMaxSize(fraction = 1.0f)) {
        // As the first child of the Box, the background image is drawn beneath all the content
        // that follows.
        ImageComposable(
            modifier = Modifier.fillMaxSize(fraction = 1.0f),
            imageResource = state.value.callBackground.ifEmpty { R.drawable.image_placeholder },
            contentScale = ContentScale.Crop)

        // The lobby fades over 100ms, faster than the 300ms fade used for the matching content.
        AnimatedVisibility(
            visible = state.value.currentScreenState == 0,
            enter = fadeIn(animationSpec = tween(durationMillis = 100)),
            exit = fadeOut(animationSpec = tween(durationMillis = 100)),
        ) {
            CreatorLobbyContent(viewModel)
        }
        Column(
            modifier = Modifier.fillMaxSize(fraction = 1.0f).padding(top = 12.dp, bottom = 60.dp).systemBarsPadding(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Column(modifier = Modifier.fillMaxWidth(fraction = 1.0f), horizontalAlignment = Alignment.CenterHorizontally) {
                // The top bar is shown in every state except idle. Its flags are true for
                // searching (state 1) and on call (state 3), and its sheet is controlled by
                // showSheet.
                if (state.value.currentScreenState != 0) {
                    CreatorCallTopBar(
                        { showCountrySheet.value = true },
                        { showSheet.value = true },
                        state.value.currentScreenState == 1,
                        state.value.currentScreenState == 3,
                        viewModel::onStatClick,
                        showSheet.value,
                        { showSheet.value = false },
                        viewModel::reportUser,
                        viewModel::goOffline,
                        viewModel::notificationBs,
                        state.value.notificationUserData.showNotifyTooltip,
                        { viewModel.hideNotifyTooltip() })
                }
                // The fixed height keeps the controls below from shifting while the matching
                // content and the profiles animate in and out of the same overlapping box.
                Box(
                    modifier = Modifier
                        .height(heightDp.dp),
                    Alignment.Center
                ) {
                    androidx.compose.animation.AnimatedVisibility(
                        visible = state.value.currentScreenState == 1 || state.value.currentScreenState == 2,
                        modifier = Modifier
                            .fillMaxWidth(1f),
                        enter = fadeIn(animationSpec = tween(durationMillis = 300)),
                        exit = fadeOut(animationSpec = tween(durationMillis = 300))
                    ) {
                        CreatorCallContent(state = state)
                    }
                    // Keying remember on the screen state recreates this flag on every state
                    // change, so it always equals "state is 3". For example, moving from 2 to 3
                    // creates a fresh true value, which starts the slide-in animations.
                    val showCallProfiles = remember(state.value.currentScreenState) {
                        mutableStateOf(state.value.currentScreenState == 3)
                    }
                    Row(modifier = Modifier.fillMaxWidth(fraction = 1.0f), horizontalArrangement = Arrangement.SpaceEvenly) {
                        // The creator's profile enters from the left because an offset of -it is
                        // one full width to the left, over 1000ms. Its exit uses the default
                        // animation spec.
                        AnimatedVisibility(
                            visible = showCallProfiles.value,
                            modifier = Modifier.weight(1f, fill = false).fillMaxWidth(fraction = 1.0f),
                            enter = slideInHorizontally(animationSpec = tween(durationMillis = 1000), initialOffsetX = { -it }),
                            exit = slideOutHorizontally(targetOffsetX = { -it })
                        ) {
                            CreatorProfileContent(state = state)
                        }
                        // The partner's profile mirrors the creator's, sliding in from the right
                        // with a positive full-width offset.
                        AnimatedVisibility(
                            visible = showCallProfiles.value,
                            modifier = Modifier.weight(1f, fill = false).fillMaxWidth(fraction = 1.0f),
                            enter = slideInHorizontally(animationSpec = tween(durationMillis = 1000), initialOffsetX = { it }),
                            exit = slideOutHorizontally(targetOffsetX = { it })
                        ) {
                            PartnerProfileContent(state = state, viewModel = viewModel)
                        }
                    }
                }
            }
            // A weight with fill = false, combined with fillMaxHeight, takes the remaining height.
            // SpaceBetween then pushes the status text to the top and the actions, prompts or
            // alert to the bottom.
            Column(
                modifier = Modifier.fillMaxWidth(fraction = 1.0f).weight(1f, fill = false).fillMaxHeight(),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // State 0, or any value not listed, shows no status text here.
                when (state.value.currentScreenState) {
                    1 -> {
                        Column(verticalArrangement = Arrangement.spacedBy(12.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                            CircularProgressIndicator(color = ComposeColor.Primary, trackColor = ComposeColor.TextPrimary)
                            Text(modifier = Modifier, text = "Connecting you on call...", color = ComposeColor.TextPrimary,
                                style = MaterialTheme.typography.titleLarge)
                        }
                    }
                    2 -> {
                        Column(verticalArrangement = Arrangement.spacedBy(12.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                            Text(modifier = Modifier, text = "New Friend Found.", color = ComposeColor.TextPrimary,
                                style = MaterialTheme.typography.titleLarge)
                            Text(modifier = Modifier, text = "Connecting...", color = ComposeColor.White,
                                style = MaterialTheme.typography.bodyMedium)
                        }
                    }

                    3 -> {
                        Column(verticalArrangement = Arrangement.spacedBy(12.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                            Text(modifier = Modifier, text = "Time remaining", color = ComposeColor.TextPrimary,
                                style = MaterialTheme.typography.bodyMedium)
                            // The remaining time is shown exactly as the view model formats it. It
                            // switches to the error colour while the low-balance alert is active.
                            Text(modifier = Modifier, text = state.value.timeRemaining,
                                color = if (state.value.showLowBalanceAlert) ComposeColor.Error else ComposeColor.TextHighlight,
                                style = MaterialTheme.typography.titleLarge)
                        }
                    }
                    else -> {}
                }

                AnimatedVisibility(visible = state.value.currentScreenState != 0) {
                    CallActionContent(viewModel = viewModel, state = state)
                }
                // Prompts need both prompt lists to be non-empty and no low-balance alert. This
                // makes them mutually exclusive with the alert below.
                AnimatedVisibility(
                    visible = !state.value.showLowBalanceAlert
                            && state.value.currentScreenState != 0
                            && state.value.prompts.callPrompts.isNotEmpty()
                            && state.value.prompts.lobbyPrompts.isNotEmpty()
                ) {
                    CallPromptsContent(state = state)
                }
                AnimatedVisibility(visible = state.value.showLowBalanceAlert) {
                    LowBalanceAlert()
                }
            }
        }
    }

    // This effect restarts whenever the call id or the screen state changes, including on first
    // composition, so every new pair is logged once.
    LaunchedEffect(state.value.callIdForAnalytics, state.value.currentScreenState) {
        viewModel.logCallScreenState(state.value.callIdForAnalytics, state.value.currentScreenState)
    }

    // Closing both local sheets on every state change stops a sheet opened in one phase from
    // staying open in the next. After that, the view model is told about the new state.
    LaunchedEffect(state.value.currentScreenState) {
        showCountrySheet.value = false
        showSheet.value = false
        viewModel.onCallScreenStateChanged(context, state.value.currentScreenState)
    }

    // This if/else chain shows at most one sheet at a time. The local info sheet takes priority,
    // then the country sheet, then the notification users sheet.
    if (showCountrySheet.value) {
        ModalBottomSheet(onDismissRequest = {
            showCountrySheet.value = false
        }, containerColor = ComposeColor.SheetBackground) {
            CreatorCallInfoSheetContent(onClose = { showCountrySheet.value = false })
        }
    } else if (state.value.showCountryCodeBS) {
        // If showCountryCodeBS is true but userCountryConfig is null, no sheet is shown.
        state.value.userCountryConfig?.let {
            CountryConfigBottomSheet(it, onDismiss = viewModel::onCountryDataClick)
        }
    } else if (state.value.notificationUserData.showNotificationUsers) {
        val notificationUserList = state.value.notificationUserData.notificationUserList
        NotificationUsersBottomSheet(state.value.notificationUserData.loadingState, notificationUserList,
            onDismiss = {
                viewModel.notificationBs(false)
            }, onRetry = viewModel::fetchNotifcationUser,
            onUserToggle = viewModel::notifyUser)
        // Keyed on Unit, this effect runs each time this branch enters composition. It fetches
        // only when the list is empty, so reopening the sheet with a list already loaded does not
        // fetch again.
        LaunchedEffect(Unit) {
            if (state.value.notificationUserData.notificationUserList.isEmpty()) {
                viewModel.fetchNotifcationUser()
            }
        }
    }

}

@Composable
fun HandleAudioCallingScreenSideEffect(
    audioCallViewModel: CreatorCallViewModel,
    navController: NavHostController
) {
    val context = LocalContext.current
    // Reading through the delegate makes navigation changes recompose this function, which keeps
    // the back handler's enabled flag up to date.
    val backStackEntry by navController.currentBackStackEntryAsState()

    /*For Handling Side Effect*/
    LaunchedEffect(key1 = audioCallViewModel.sideEffectFlow) {
        // Collection is keyed on the flow instance and lasts while this composable stays in
        // composition. Each side effect is handed to the view model together with the context and
        // navController.
        audioCallViewModel.sideEffectFlow.collect { sideEffect ->
            audioCallViewModel.handleSideEffect(sideEffect, context, navController)
        }
    }

    // With no back stack entry the back handler stays disabled. The route is the type-safe one.
    val isAudioCallingRoute = backStackEntry?.destination?.hasRoute<CallRoutes.CreatorRoute.CreatorCallScreenRoute>() == true

    // While enabled, a system back press calls onBack instead of the default back navigation.
    BackHandler(enabled = isAudioCallingRoute) {
        audioCallViewModel.onBack()
    }
}

/**
 * The state argument is the Int loading state taken from notificationUserData.loadingState and
 * passed straight through to the sheet content.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NotificationUsersBottomSheet(
    state: Int, notificationUserList: List<NotifyUserDataLocal>, onDismiss: () -> Unit, onRetry: () -> Unit,
    onUserToggle: (Long) -> Unit,

) {
    // With skipPartiallyExpanded, the sheet opens fully. Swiping it away or tapping the scrim
    // calls onDismiss, and the content receives the same onDismiss, so closing from inside follows
    // the same path.
    ModalBottomSheet(onDismissRequest = {
        onDismiss()
    }, sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true), containerColor = ComposeColor.White) {
        NotifyUsersSheetContent(
            state = state, users = notificationUserList, onRetry = {
                onRetry()
            }, onUserToggle = {
                onUserToggle(it)
            }, onDismiss = {
                onDismiss()
            })
    }
}


/**
 * The caller passes viewModel::onCountryDataClick as onDismiss. The sheet content can therefore
 * report its own Boolean and String values through the same callback.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CountryConfigBottomSheet(
    userCountryConfig: CountryConfigLocal, onDismiss: (Boolean, String) -> Unit
) {
    // Dismissing from outside the sheet always reports false with an empty String.
    ModalBottomSheet(onDismissRequest = {
        onDismiss(false, "")
    }, containerColor = ComposeColor.White) {
        CreatorSheetContent(userCountryConfig, onDismiss)
    }
}
