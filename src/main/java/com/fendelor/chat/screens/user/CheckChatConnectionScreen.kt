/*
 * Shows a full-screen reconnecting splash while a view model checks whether a chat can resume,
 * then navigates according to the side effect it emits. On entry, and whenever chatId or callId
 * changes, the screen asks the view model to check the chat's status, passing the notification
 * data held in the shared state at that moment. A second effect, keyed on the view model, collects
 * side effects and turns them into navigation: into a chat, into a random chat, or back. The
 * system Back press is swallowed while the screen is shown, so the screen is left only through
 * those effects.
 */
package com.fendelor.chat.screens.user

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
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.fendelor.chat.R
import com.fendelor.chat.viewmodel.user.CheckChatConnectionViewModel
import com.fendelor.commonui.composable.HeightSpacer
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.utility.extensions.systemBarsPadding
import com.fendelor.commonui.utility.factoryLocalZero
import com.fendelor.commonui.viewmodel.ConnectoViewModel
import com.fendelor.navigation.routes.ChatRoutes
import com.fendelor.navigation.routes.HomeRoutes
import kotlinx.coroutines.flow.collectLatest

/**
 * pageSource is passed both to the status check and to the chat route, while fromNotification
 * reaches the view model as its random-chat flag.
 */
@Composable
fun CheckChatConnectionScreen(
    chatId: String,
    callId: Long,
    pageSource: String,
    navController: NavHostController,
    fromNotification: Boolean = false,
    viewModel: CheckChatConnectionViewModel = hiltViewModel(),
    connectoViewModel: ConnectoViewModel = factoryLocalZero.current
) {
    // The status check keys on the route's call id.
    // Collected with lifecycle awareness, so updates pause while the screen is below the started
    // state.
    val connectoState = connectoViewModel.state.collectAsStateWithLifecycle()

    // The splash image is drawn first, so the column of logo and texts sits on top of it.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // Background splash
        ImageComposable(
            modifier = Modifier.fillMaxSize(),
            model = R.drawable.ic_swipe_screen_bg,
            contentScale = ContentScale.Crop
        )
        // Overlay content
        Column(
            modifier = Modifier
                .padding(horizontal = 54.dp)
                .systemBarsPadding(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            ImageComposable(
                modifier = Modifier.size(100.dp),
                model = R.drawable.ic_new_app_logo_compact
            )
            HeightSpacer(20.dp)
            // No progress value is given, so the bar animates indefinitely, and the transparent
            // track shows only the moving segment.
            LinearProgressIndicator(
                modifier = Modifier.fillMaxWidth(),
                color = ComposeColor.Secondary,
                trackColor = ComposeColor.Transparent,
            )
            HeightSpacer(12.dp)
            Text(
                text = "Reconnecting to Chat...",
                color = ComposeColor.Secondary,
                style = MaterialTheme.typography.titleLarge
            )
            HeightSpacer(12.dp)
            Text(
                text = "Please wait, this should not take long.",
                color = ComposeColor.White,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }

    // Trigger on entry and whenever the chat or call id changes
    LaunchedEffect(chatId, callId) {
        // connectoState.value is read once, when the effect starts, so a later change to
        // notificationData alone does not rerun the check.
        viewModel.checkChatStatus(
            chatId = chatId,
            callId = callId,
            fromSource = pageSource,
            specificRedirectionData = connectoState.value.notificationData,
            isRandomChatFlag = fromNotification
        )
    }



    // Collect side effects (navigation)
    LaunchedEffect(viewModel) {
        // collectLatest would cancel the handling of an earlier effect when a newer one arrives,
        // but the navigation calls below do not suspend, so each effect is handled to its end.
        viewModel.sideEffectFlow.collectLatest { effect ->
            when (effect) {
                is CheckChatConnectionViewModel.SideEffect.NavigateToChat -> {
                    // The chat takes this screen's place; alone on the stack (opened from a notification)
                    // it goes over the user home, so Back leaves it as it leaves a chat from the chat list.
                    if (navController.previousBackStackEntry == null) {
                        // HomeScreen(-1) with popUpTo on the graph id, inclusive, clears the whole
                        // stack, so the user home is left as the only entry before the chat is
                        // pushed on top.
                        navController.navigate(HomeRoutes.UserHome.HomeScreen(-1)) { popUpTo(navController.graph.id) { inclusive = true } }
                    } else navController.popBackStack()
                    // launchSingleTop stops a second copy of the chat route from being stacked
                    // when that route is already on top.
                    navController.navigate(ChatRoutes.User.Chat(pageSource, effect.chatId, effect.callId, isSendMessageEnabled = effect.isSendEnabled)) {
                        launchSingleTop = true
                    }
                }
                is CheckChatConnectionViewModel.SideEffect.NavigateBack -> {

                    // When another entry lies beneath, Back simply returns to it, and
                    // return@collectLatest ends only this effect's handling while collection goes
                    // on.
                    if (navController.previousBackStackEntry != null){
                        navController.navigateUp()
                        return@collectLatest
                    }

                    // Role 0 goes to the creator home, any other role to the user home
                    if(effect.role == 0){
                        // Popping up to the graph id, inclusive, leaves the chosen home screen as
                        // the only entry, so Back from there exits rather than returning here.
                        navController.navigate(route = HomeRoutes.CreatorHome.HomeScreen) {
                            popUpTo(navController.graph.id) { inclusive = true }
                        }
                    }else{
                        navController.navigate(route = HomeRoutes.UserHome.HomeScreen(-1)) {
                            popUpTo(navController.graph.id) { inclusive = true }
                        }
                    }
                }
                // RandomChat is matched by equality rather than by type, so it carries no chat or
                // call data.
                CheckChatConnectionViewModel.SideEffect.RandomChat -> {
                    // The random chat takes this screen's place, as the chat route does.
                    if (navController.previousBackStackEntry == null) {
                        navController.navigate(HomeRoutes.UserHome.HomeScreen(-1)) { popUpTo(navController.graph.id) { inclusive = true } }
                    } else navController.popBackStack()
                    // The random chat route is built with its default arguments, and
                    // launchSingleTop again keeps it from being stacked twice.
                    navController.navigate(ChatRoutes.User.RandomChat()) {
                        launchSingleTop = true
                    }
                }
            }
        }
    }

    // Back handler: back presses are consumed while reconnecting
    BackHandler {
    }
}
