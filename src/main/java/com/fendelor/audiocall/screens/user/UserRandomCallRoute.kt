/*
 * Shows that the chosen creator is busy, runs a five-second progress bar, then asks the view model
 * to pick a random call. UserRandomCallRouteScreen sets up back handling, draws
 * UserRandomCallScreen and starts HandleUserRandomSideEffects, which turns view model side effects
 * into navigation. On first composition it seeds the view model state through EventStateReducer
 * and reports a chat session. When state.startTimer becomes true the bar fills, and at 1f the
 * screen posts PickRandomCall. Both system back and the cross icon call viewModel.goBack.
 */
package com.fendelor.audiocall.screens.user

import android.annotation.SuppressLint
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import com.fendelor.audiocall.R
import com.fendelor.audiocall.viewmodel.creator.EventStateReducer
import com.fendelor.audiocall.viewmodel.user.UserRandomViewModel
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.extensions.clickableRipple
import com.fendelor.navigation.routes.CallRoutes
import com.fendelor.navigation.routes.HomeRoutes
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects the view model's side effects for as long as this composable stays in composition, and
 * maps each one to a navigation action on navController.
 */
@Composable
fun HandleUserRandomSideEffects(
    navController: NavHostController,
    viewModel: UserRandomViewModel
) {
    // Keyed on the view model, so collection restarts only if a different instance is passed in.
    // collectLatest cancels handling of an earlier effect when a newer one arrives.
    LaunchedEffect(viewModel) {
        viewModel.sideEffectFlow.collectLatest {
            when (it) {
                is UserRandomViewModel.SideEffect.BackPress -> {
                    // The flags are written to the entry below before popping, so the screen that
                    // becomes current after popBackStack finds show_online_popup and
                    // creator_busy_screen in its saved state.
                    if (navController.currentBackStackEntry != null) {
                        navController.previousBackStackEntry?.savedStateHandle?.apply {
                            set("show_online_popup", true)
                            set("creator_busy_screen", "creator_call_pop_up")
                        }
                        navController.popBackStack()
                    } else {
                        // With no current entry, it goes to the home screen instead, popping
                        // everything above the start destination but keeping the start destination
                        // itself. launchSingleTop stops a second home copy from stacking on top.
                        navController.navigate(HomeRoutes.UserHome.HomeScreen(-1)) {
                            launchSingleTop = true
                            popUpTo(navController.graph.findStartDestination().id) {
                                inclusive = false
                            }
                        }
                        // This runs after the navigate call, so the flags go to whichever entry
                        // now sits directly under the home screen.
                        navController.previousBackStackEntry?.savedStateHandle?.apply {
                            set("show_online_popup", true)
                            set("creator_busy_screen", "creator_call_pop_up")
                        }
                    }
                }

                is UserRandomViewModel.SideEffect.PickRandomCall -> {
                    // The connecting route receives only the effect's pageSource. launchSingleTop
                    // keeps a repeated PickRandomCall from pushing a second copy of that screen.
                    navController.navigate(
                        CallRoutes.UserRoute.UserRandomCallConnecting(
                            it.pageSource
                        )
                    ) {
                        launchSingleTop = true
                    }
                }
            }
        }
    }
}

/**
 * Entry point for the route. It takes the event parameters from navigation, and creatorPosId falls
 * back to 14 when the caller leaves it out.
 */
@Composable
fun UserRandomCallRouteScreen(
    pageSource: String,
    creatorId: Long,
    callRate: String,
    walletBalance: String,
    creatorPosId: Long = 14,
    creatorStatus: String,
    filterName: String,
    navController: NavHostController,
    viewModel: UserRandomViewModel = hiltViewModel(),
) {
    // System back goes through the view model instead of popping directly, so it follows the same
    // side-effect path as the cross icon.
    BackHandler(
        onBack = viewModel::goBack
    )
    UserRandomCallScreen(viewModel)
    HandleUserRandomSideEffects(navController, viewModel)

    // Keyed on Unit, so this runs once each time the route enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        // EventStateReducer is built from the route arguments and applied to the current state.
        // The result is cast back to UserRandomViewModel.State, and that cast throws if the
        // reducer returns any other type.
        viewModel.updateState {
            EventStateReducer(
                pageSource,
                filterName,
                creatorId,
                callRate,
                walletBalance,
                creatorPosId,
                creatorStatus
            )(this) as UserRandomViewModel.State
        }
        // This is reported with the same arguments just stored in state, after the state update
        // has been applied.
        viewModel.reportChatSession(
            callRate = callRate,
            creatorId = creatorId,
            walletBalance = walletBalance,
            creatorPosId = creatorPosId,
            creatorStatus = creatorStatus,
            pageSource = pageSource,
            filterName = filterName
        )
    }
}

/**
 * Draws the busy-creator layout and drives the timed progress bar. The effect below reads
 * viewModel.state.value directly, and the lint suppression covers that.
 */
@SuppressLint("StateFlowValueCalledInComposition")
@Composable
fun UserRandomCallScreen(
    viewModel: UserRandomViewModel = hiltViewModel()
) {
    // Collection pauses while the lifecycle is below STARTED. Reading state.value in the layout
    // makes avatar and name changes trigger recomposition.
    val state = viewModel.state.collectAsStateWithLifecycle()
    val squareShape = ConnectoShapes.SquareShape

    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        // Background image
        ImageComposable(
            modifier = Modifier.fillMaxSize(),
            image = R.drawable.random_call_background,
            contentScale = ContentScale.Crop,
        )

        // Content column
        Column(
            modifier = Modifier.matchParentSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Logo and Audio Call text
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                ImageComposable(
                    modifier = Modifier.size(width = 115.dp, height = 48.dp),
                    image = R.drawable.connecto_logo_img,
                    contentScale = ContentScale.Fit,
                )
                Text(
                    text = "Audio Call",
                    color = ComposeColor.Secondary,
                    style = MaterialTheme.typography.titleLarge
                )
            }

            // User information column
            Column(
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Creator profile
                ImageComposable(
                    modifier = Modifier
                        .size(100.dp)
                        .clip(squareShape)
                        .background(
                            color = ComposeColor.Tertiary,
                            shape = squareShape
                        ),
                    image = state.value.creatorData.avatar,
                )


                // Main message
                Text(
                    text = "${state.value.creatorData.name} is busy right now, Connecting you to other expert",
                    modifier = Modifier.padding(horizontal = 46.dp),
                    color = ComposeColor.White,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleLarge,
                )

                // Call icon
                ImageComposable(
                    modifier = Modifier
                        .size(44.dp)
                        .background(
                            color = ComposeColor.Amber,
                            shape = squareShape
                        )
                        .padding(11.dp),
                    image = R.drawable.audio_call_ic,
                )


                // Shows the caller's own avatar with the same size, clip and background as the
                // creator avatar above, so the two faces mirror each other.
                ImageComposable(
                    modifier = Modifier
                        .size(100.dp)
                        .clip(squareShape)
                        .background(
                            color = ComposeColor.Tertiary,
                            shape = squareShape
                        ),
                    image = state.value.userData.avatar,
                )

                // "You" text
                Text(
                    text = "You",
                    color = ComposeColor.White,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleLarge,
                )

            }

            Row(Modifier
                .fillMaxWidth()
                ,horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally)
                , verticalAlignment = Alignment.CenterVertically) {
                // This is the animation target, not the shown progress. It stays 0f until the
                // timer effect sets it to 1f. It is remembered, so recomposition does not reset
                // it.
                val showProgress = remember { mutableFloatStateOf(0f) }
                // Moves from the current value to the target over 5000 ms with linear easing. For
                // example, 2.5 s after the target becomes 1f, the value is 0.5f.
                val progressAnimationValue = animateFloatAsState(
                    targetValue = showProgress.floatValue,
                    animationSpec = tween(
                        durationMillis = 5 * 1000,
                        easing = LinearEasing,
                        delayMillis = 0
                    ),
                    label = "progressAnimation"
                )

                // The Box takes its size from the text. matchParentSize on the indicator then
                // makes the bar fill exactly that area behind the label.
                Box(
                    Modifier.background(ComposeColor.Tertiary, shape = squareShape),
                    contentAlignment = Alignment.Center
                ) {
                    // Progress is read through a lambda, so each animation frame only redraws the
                    // bar. With gapSize 0 and an empty stop indicator, the filled and empty parts
                    // form one flat block.
                    LinearProgressIndicator(
                        progress = { progressAnimationValue.value },
                        modifier = Modifier
                            .matchParentSize()
                            .clip(ConnectoShapes.SquareShape),
                        color = ComposeColor.Secondary,
                        trackColor = ComposeColor.Tertiary,
                        strokeCap = StrokeCap.Square,
                        gapSize = 0.dp,
                        drawStopIndicator = {},
                    )
                    Text(
                        text = "Connecting you to an Expert",
                        modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
                        color = ComposeColor.Black,
                        style = MaterialTheme.typography.titleMedium
                    )
                }
                // The cross icon calls the same goBack as system back.
                ImageComposable(modifier = Modifier
                    .size(24.dp).clickableRipple(onClick = viewModel::goBack), image = R.drawable.cross_ic, colorFilter = ColorFilter.tint(ComposeColor.White))

                // Reruns whenever startTimer changes, but only a true value starts the bar. If
                // startTimer later turns false, the target stays 1f.
                LaunchedEffect(state.value.startTimer) {
                    if (state.value.startTimer) {
                        // Waits 100 ms before setting the target, so the five-second fill starts
                        // after that pause.
                        delay(100L)
                        showProgress.floatValue = 1f
                    }
                }

                // Relaunches on every animated frame value. Only the final value posts the effect,
                // because a tween ends exactly on its target, 1f.
                LaunchedEffect(progressAnimationValue.value) {
                    if(progressAnimationValue.value == 1f) {
                        // The event fields are read from viewModel.state.value at the moment the
                        // bar finishes. That way they reflect the values EventStateReducer stored,
                        // not those captured at an earlier composition.
                        val filterName=viewModel.state.value.eventData.filterName
                        val creatorId=viewModel.state.value.eventData.creatorId
                        val callRate=viewModel.state.value.eventData.callRate
                        val walletBalance=viewModel.state.value.eventData.walletBalance
                        val creatorPosId=viewModel.state.value.eventData.creatorPosId
                        val creatorStatus=viewModel.state.value.eventData.creatorStatus
                        val pageSource=viewModel.state.value.eventData.pageSource
                        viewModel.postSideEffect(UserRandomViewModel.SideEffect.PickRandomCall(
                            filterName = filterName, creatorId = creatorId, callRate = callRate, walletBalance = walletBalance,
                            creatorPosId = creatorPosId, creatorStatus = creatorStatus, pageSource = pageSource
                        ))
                    }
                }
            }
        }
    }
}
