/*
 * Shows a waiting screen while a creator goes online, then moves to the next screen when the view
 * model reports a result. GoOnlineWaitingRouteScreen starts the go-online request once and draws
 * the avatar, progress bar and text from the view model's state. HandleSideEffect collects the
 * view model's side-effect flow and turns each effect into a back-stack pop, a navigation or a
 * toast. Both must be given the same view model instance, or effects from the started request
 * never reach the collector.
 */
package com.fendelor.home.composable.homeScreen

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.fendelor.commonui.composable.HeightSpacer
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.utility.extensions.systemBarsPadding
import com.fendelor.home.R
import com.fendelor.home.viewmodel.creator.CreatorGoOnlineViewModel
import com.fendelor.navigation.routes.CallRoutes
import com.fendelor.navigation.routes.ChatRoutes
import com.fendelor.navigation.routes.HomeRoutes
import com.fendelor.utilities.Log
import com.fendelor.utilities.extension.showToast
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest

@Composable
fun GoOnlineWaitingRouteScreen(
    source: String,
    pageSource: String,
    navHostController: NavHostController,
    model: CreatorGoOnlineViewModel = hiltViewModel()
) {
    val uiState = model.state.collectAsStateWithLifecycle()
    // The collector is set up first. Its effect starts at once, while the request below waits 100
    // ms.
    HandleSideEffect(navHostController, model, source)
    // Keyed on the view model, so recompositions do not resend the request. Only a new model
    // instance would start it again.
    LaunchedEffect(key1 = model) {
        delay(100)
        // The match is exact and case-sensitive: "CHAT" takes the chat path with pageSource, and
        // any other value, including empty, calls goOnline.
        if (source == "CHAT") {
            model.goOnlineChat(pageSource)
        } else {
            model.goOnline()
        }
    }
    Box(
        Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // The background image is sized to the Box and cropped to fill it, so it sits behind the
        // centred column.
        ImageComposable(
            modifier = Modifier.matchParentSize(),
            resId = R.drawable.jpg_splash_bottom,
            contentScale = ContentScale.Crop
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 54.dp)
                .systemBarsPadding(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The avatar is read from the collected state, so it updates when the view model
            // changes myAvatar.
            ImageComposable(
                modifier = Modifier.size(100.dp),
                resId = uiState.value.myAvatar
            )
            HeightSpacer(height = 20f)
            // No progress value is passed, so the bar runs as an indeterminate animation.
            LinearProgressIndicator(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 30.dp),
                color = ComposeColor.Secondary,
                trackColor = ComposeColor.Transparent
            )
            HeightSpacer(height = 12f)
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = "Setting up...",
                color = ComposeColor.Secondary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleLarge,
            )
            HeightSpacer(height = 12f)
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = "Please wait, this should not take long.",
                color = ComposeColor.White,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
    // With enabled set to false this handler never takes the back press. Back falls through to the
    // next handler as usual.
    BackHandler(enabled = false) {
    }
}

@Composable
fun HandleSideEffect(
    navHostController: NavHostController,
    goOnlineViewModel: CreatorGoOnlineViewModel,
    pageSource: String
) {
    val context = LocalContext.current

    // The collector lives as long as this view model stays in composition. collectLatest would
    // cancel an unfinished handler when a newer effect arrives, but every branch here returns
    // without suspending.
    LaunchedEffect(key1 = goOnlineViewModel) {
        Log.d("goOnlineViewModel", "HandleSideEffect: init")
        goOnlineViewModel.sideEffectFlow.collectLatest {
            Log.d("goOnlineViewModel", "HandleSideEffect: $it")
            when (it) {
                CreatorGoOnlineViewModel.SideEffect.NavigateBack -> {
                    navHostController.popBackStack()
                }

                CreatorGoOnlineViewModel.SideEffect.NavigateToCall -> {
                    // Each inclusive pop removes that route and everything above it, and does
                    // nothing if the route is absent. After the three pops, back from the call
                    // screen skips training, the go-online steps and this waiting screen.
                    navHostController.popBackStack<CallRoutes.CreatorRoute.CreatorTrainingBaseRoute>(
                        inclusive = true
                    )
                    navHostController.popBackStack<CallRoutes.CreatorRoute.CreatorGoOnlineSteps>(
                        inclusive = true
                    )
                    navHostController.popBackStack<HomeRoutes.CreatorHome.GoOnlineWaiting>(
                        inclusive = true
                    )
                    navHostController.navigate(CallRoutes.CreatorRoute.CreatorCallScreenRoute)
                }

                CreatorGoOnlineViewModel.SideEffect.NavigateToTraining -> {
                    // Single-top stops a second training copy when training is already on top.
                    // This waiting screen stays underneath it.
                    navHostController.navigate(CallRoutes.CreatorRoute.CreatorTrainingBaseRoute) {
                        launchSingleTop = true
                    }
                }

                is CreatorGoOnlineViewModel.SideEffect.NavigateToChatLobby -> {
                    navHostController.navigate(ChatRoutes.Creator.ChatLobby(it.pageSource)) {
                        // The same single-top rule applies to the chat lobby, carrying the page
                        // source from the effect. The waiting screen goes, as for a call, so
                        // leaving the lobby does not go online again.
                        launchSingleTop = true
                        popUpTo<HomeRoutes.CreatorHome.GoOnlineWaiting> { inclusive = true }
                    }
                }

                is CreatorGoOnlineViewModel.SideEffect.ShowToast -> {
                    // The message is shown with the context captured from this composition.
                    context.showToast(it.message)
                }
            }

        }
    }
}
