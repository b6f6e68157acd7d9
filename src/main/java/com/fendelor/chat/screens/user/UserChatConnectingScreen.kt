/*
 * Shows a waiting screen while the user connects to a host's chat. UserChatConnectingScreen reads
 * the view model's state and passes the host name, avatar, background and connecting flag into the
 * stateless ConnectingContent. It sends one Connect action with the route argument when the screen
 * first appears. Back presses become BackPress actions, and side effects from the view model are
 * sent to UserScreenSideEffectHandler together with the nav controller.
 */
package com.fendelor.chat.screens.user

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController

import com.fendelor.chat.viewmodel.user.UserChatConnectingAction
import com.fendelor.chat.viewmodel.user.UserChatConnectingViewModel
import com.fendelor.commonui.composable.ChatConnectingLottie
import com.fendelor.commonui.composable.HeightSpacer
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.utility.LocalViewModel
import com.fendelor.commonui.utility.extensions.systemBarsPadding
import com.fendelor.commonui.viewmodel.ConnectoViewModel
import com.fendelor.commonui.utility.extensions.CollectSideEffectWithContext
import com.fendelor.navigation.routes.ChatRoutes
import com.fendelor.utilities.Log

@Composable
fun UserChatConnectingScreen(
    navController: NavHostController,
    userChatConnecting: ChatRoutes.User.UserChatConnecting,
    model: UserChatConnectingViewModel = hiltViewModel()
) {
    // This sits in the composable body, so it logs again on every recomposition, not just once per
    // screen visit.
    Log.d("UserChatConnScreen", "UserChatConnectingScreen: start")
    // Collection pauses while the lifecycle is below STARTED, and each new state value recomposes
    // ConnectingContent with fresh fields.
    val state by model.state.collectAsStateWithLifecycle()
    ConnectingContent(
        name = state.receivedParams.hostName,
        avatar = state.receivedParams.avatar,
        hostId = userChatConnecting.hostId,
        isConnecting = state.isConnecting,
        background = state.background,
        onBackPress = { model.onAction(UserChatConnectingAction.BackPress) }
    )
    // The Unit key runs this effect once each time the screen enters composition. State-driven
    // recompositions do not send Connect again, but leaving and re-entering composition sends it
    // again.
    LaunchedEffect(Unit) {
        model.onAction(UserChatConnectingAction.Connect(userChatConnecting))
    }
    ObserveNavigationEvents(model, navController)
}

@Composable
fun ConnectingContent(
    name: String,
    avatar: String,
    hostId: Long,
    isConnecting: Boolean = false,
    background: String,
    onBackPress: () -> Unit,
    modifier: Modifier = Modifier
) {
    // While composed, this takes the system back press from the default handler, so leaving the
    // screen depends on how the view model handles BackPress.
    BackHandler {
        onBackPress()
    }
    Box {
        // An empty string draws no background image. The Column below then paints
        // ComposeColor.Primary instead, so exactly one of the two backgrounds shows.
        if (background.isNotEmpty()) {
            ImageComposable(
                modifier = Modifier
                    .fillMaxSize(),
                imageUrl = background
            )
        }
        // The background is applied before padding and system bar padding, so the colour fills the
        // whole screen while the content is inset by 16dp plus the bar insets.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .then(
                    if (background.isEmpty()) Modifier.background(ComposeColor.Primary, RectangleShape) else Modifier
                )
                .padding(16.dp)
                .systemBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(32.dp))
            ImageComposable(
                modifier = Modifier.height(48.dp),
                imageUrl = com.fendelor.commonui.R.drawable.ic_favicon
            )
            HeightSpacer(16.dp)
            // The two branches have different types, a drawable resource or the avatar String, so
            // ImageComposable gets either a placeholder resource or the given image.
            val profilePictureUrl = if (avatar.isEmpty()) {
                com.fendelor.commonui.R.drawable.placeholder_profile
            } else {
                avatar
            }
            // Clipping before the black background keeps the fill inside the circle, so the black
            // shows only inside the 96dp round frame.
            ImageComposable(
                modifier = Modifier
                    .size(96.dp)
                    .clip(CircleShape)
                    .background(Color.Black, RectangleShape),
                imageUrl = profilePictureUrl
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                modifier = Modifier
                    .padding(bottom = 16.dp),
                text = name,
                style = MaterialTheme.typography.titleLarge,
                color = Color.Black
            )

            // weight(1f) gives the animation all the height left after the fixed-size children,
            // which pushes the two texts below it to the bottom of the screen.
            ChatConnectingLottie(
                Modifier
                    .fillMaxWidth()
                    .weight(1f),
                isConnecting,
                false
            )

            Spacer(modifier = Modifier.height(32.dp))
            Text(
                modifier = Modifier
                    .padding(bottom = 8.dp),
                text = "Connecting to $name...",
                style = MaterialTheme.typography.titleMedium,
                color = ComposeColor.Success,
            )
            Text(
                text = "\uD83D\uDC6B Be polite and respectful over texts",
                style = MaterialTheme.typography.labelLarge,
                color = ComposeColor.Silver,
                textAlign = TextAlign.Center
            )
        }
    }


}

@Composable
fun ObserveNavigationEvents(
    viewModel: UserChatConnectingViewModel,
    navHostController: NavHostController
) {
    val model = LocalViewModel.current as ConnectoViewModel
    // Each emitted side effect arrives with a Context and is passed to a fresh
    // UserScreenSideEffectHandler built from the nav controller, so navigation happens here rather
    // than in the view model.
    CollectSideEffectWithContext(viewModel.sideEffectFlow) { context, sideEffect ->
        UserScreenSideEffectHandler(navHostController, 1).invoke(context, sideEffect)
    }
}
