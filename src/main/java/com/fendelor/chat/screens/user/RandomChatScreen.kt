/*
 * Runs the random-chat matching flow, switching among a host-busy view, a searching view and a
 * no-experts view according to the integer status in the view model's state. RandomChatScreen
 * collects that state and hands the route's parameters to the view model once. It passes
 * handleAction down, so each back press or close tap in the sub-screens becomes a
 * RandomChatAction. RandomChatEffects runs beside whichever view is shown and routes the view
 * model's side-effect flow through UserScreenSideEffectHandler. ConnectingBanner draws the timed
 * progress bar used by the host-busy view.
 */
package com.fendelor.chat.screens.user

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController

import com.fendelor.chat.R
import com.fendelor.chat.viewmodel.user.RandomChatAction
import com.fendelor.chat.viewmodel.user.RandomChatState
import com.fendelor.chat.viewmodel.user.RandomChatViewModel
import com.fendelor.commonui.composable.AvatarCarouselCircular
import com.fendelor.commonui.composable.ChatConnectingLottie
import com.fendelor.commonui.composable.HeightSpacer
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.composable.WidthSpacer
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.utility.LocalConnectoViewModel
import com.fendelor.commonui.utility.extensions.systemBarsPadding
import com.fendelor.commonui.utility.extensions.CollectSideEffectWithContext
import com.fendelor.commonui.viewmodel.ConnectoViewModel
import com.fendelor.navigation.routes.ChatRoutes

/**
 * The view model defaults to one obtained through Hilt for the current navigation entry; a caller
 * may pass its own.
 */
@Composable
fun RandomChatScreen(
    navController: NavHostController,
    chatConfirmedRoute: ChatRoutes.User.RandomChat,
    model: RandomChatViewModel = hiltViewModel(),
) {
    // Each new emission of model.state recomposes this function and reselects the branch below;
    // collection pauses while the lifecycle is below STARTED.
    val state by model.state.collectAsStateWithLifecycle()
    // Keyed on Unit, this runs once when the screen enters composition, not on each recomposition,
    // so the route parameters are saved one time; it runs again only if the screen leaves and
    // re-enters composition.
    LaunchedEffect(Unit) {
        model.handleAction(
            RandomChatAction.SaveReceivedParams(chatConfirmedRoute),
        )
    }

    // 0: host busy, 1: searching, 2: no experts available
    when (state.status) {
        0 ->
            com.fendelor.chat.screens.user.HostBusyScreen(
                params = chatConfirmedRoute,
                onAction = model::handleAction,
                avatarUrl = state.background,
            )

        1 ->
            com.fendelor.chat.screens.user.SearchingScreen(
                state = state,
                onAction = model::handleAction,
            )

        2 ->
            com.fendelor.chat.screens.user.NoExpertsScreen(
                onAction = model::handleAction,
            )

        else -> {}
    }
    // Placed outside the when, so side effects are collected in every status, including values the
    // when ignores and draws nothing for.
    RandomChatEffects(
        viewModel = model,
        navHostController = navController,
    )
}

/**
 * For each effect from sideEffectFlow, a UserScreenSideEffectHandler is built with mode 0 and the
 * nav controller, then invoked with the current context and the effect.
 */
@Composable
fun RandomChatEffects(
    viewModel: RandomChatViewModel,
    navHostController: NavHostController,
) {
    val connectoViewModel: ConnectoViewModel = LocalConnectoViewModel.current

    CollectSideEffectWithContext(
        flow = viewModel.sideEffectFlow,
        onEffect = { context, sideEffect ->
            UserScreenSideEffectHandler(
                mode = 0,
                navController = navHostController,
            ).invoke(context, sideEffect)
        },
    )
}

/**
 * Shows the busy host's avatar and name over either avatarUrl as a full-screen image or the theme
 * color, with a banner that fills over durationMillis; tapping the banner's close icon sends
 * BackPress(2).
 */
@Composable
fun HostBusyScreen(
    params: ChatRoutes.User.RandomChat,
    onAction: (RandomChatAction) -> Unit,
    durationMillis: Int = 2000,
    avatarUrl: String = "",
) {
    // Plain remembered state, so the fill restarts at 0 whenever this view re-enters composition,
    // for example when status leaves 0 and later returns to it.
    var progress by remember { mutableStateOf(0f) }

    LaunchedEffect(Unit) {
        // A fresh Animatable tweens from 0 to 1 over durationMillis, 2000 ms by default, and the
        // block copies each frame's value into progress, which recomposes the banner. It is
        // cancelled if the view leaves composition.
        Animatable(0f).animateTo(
            targetValue = 1f,
            animationSpec = tween(durationMillis = durationMillis),
        ) {
            progress = value
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        // Background image
        if (avatarUrl.isNotEmpty()) {
            ImageComposable(
                modifier = Modifier.matchParentSize(),
                model = avatarUrl,
            )
        }
        // The color is applied only when there is no avatarUrl image; otherwise this Box stays
        // transparent so the image shows. It comes before padding, so the color also covers the 16
        // dp edge, and systemBarsPadding then adds the inset space inside that.
        Box(
            modifier =
                Modifier
                    .fillMaxSize()
                    .then(if (avatarUrl.isEmpty()) Modifier.background(ComposeColor.background) else Modifier)
                    .padding(16.dp)
                    .systemBarsPadding(),
            contentAlignment = Alignment.Center,
        ) {
            Column(
                modifier = Modifier.align(Alignment.Center),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                val hostAvatar = params.hostAvatar
                // An empty hostAvatar falls back to the bundled drawable; the white background
                // sits inside the circular clip, behind the loaded image.
                ImageComposable(
                    modifier =
                        Modifier
                            .size(96.dp)
                            .clip(CircleShape)
                            .background(Color.White),
                    model =
                        if (hostAvatar.isEmpty()) {
                            R.drawable.ic_my_avatars
                        } else {
                            hostAvatar
                        },
                )

                Spacer(modifier = Modifier.height(24.dp))
                // hostName is inserted as given; the newline splits the message into two centered
                // lines.
                Text(
                    text = "${params.hostName} is busy right now,\nConnecting you to another expert",
                    modifier = Modifier.padding(bottom = 32.dp),
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleMedium,
                )
            }
            // Bottom banner
            Box(
                modifier =
                    Modifier
                        .align(
                            Alignment.BottomCenter,
                        ).padding(
                            bottom = 48.dp,
                        ),
            ) {
                Box(contentAlignment = Alignment.CenterEnd) {
                    ConnectingBanner(
                        progress = progress,
                        onClose = { onAction(RandomChatAction.BackPress(2)) },
                    )
                }
            }
        }
    }
}

@Composable
fun NoExpertsScreen(
    modifier: Modifier = Modifier,
    onAction: (RandomChatAction) -> Unit,
) {
    // Back is turned into a BackPress action instead of popping navigation here, so the view model
    // decides what happens next.
    BackHandler(onBack = { onAction(RandomChatAction.BackPress(0)) })
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .background(ComposeColor.background)
                .padding(
                    16.dp,
                )
                .systemBarsPadding(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        ImageComposable(modifier = Modifier.height(48.dp), model = R.drawable.ic_announcements)
        Spacer(modifier = Modifier.height(32.dp))
        Text(
            text = "No Experts Available",
            modifier = Modifier.padding(bottom = 16.dp),
            color = Color.White,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleLarge,
        )
        Text(
            text = "All experts are currently busy or offline.\nPlease try again later.",
            modifier = Modifier.padding(bottom = 32.dp),
            color = ComposeColor.textSecondary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

/**
 * A non-empty tag is loaded as a full-screen background image; RandomChatScreen passes no tag, so
 * there the theme background color is always used.
 */
@Composable
fun SearchingScreen(
    state: RandomChatState,
    onAction: (RandomChatAction) -> Unit,
    modifier: Modifier = Modifier,
    tag: String = "",
) {
    // Back sends BackPress(1): the view model refuses to leave while a search is running.
    BackHandler(onBack = { onAction(RandomChatAction.BackPress(1)) })
    Box(modifier = Modifier.fillMaxSize()) {
        if (tag.isNotEmpty()) {
            ImageComposable(modifier = Modifier.matchParentSize(), model = tag)
        }
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .then(if (tag.isEmpty()) Modifier.background(ComposeColor.background) else Modifier)
                    .padding(16.dp)
                    .systemBarsPadding(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = Modifier.height(32.dp))
            ImageComposable(
                modifier = Modifier.height(48.dp),
                model = R.drawable.ic_announcements,
            )
            HeightSpacer(16.dp)
            // Carousel auto-scroll and Lottie iteration both follow state.isSearching, so when the
            // view model clears it, both stop while the view stays shown. The carousel starts at
            // index 0 with a 1000 ms scroll delay.
            com.fendelor.commonui.composable.AvatarCarouselCircular(
                modifier = Modifier,
                avatarList = state.creatorAvatarList,
                selectedIndex = 0,
                size = 80,
                autoScroll = state.isSearching,
                scrollDelayMillis = 1000L,
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = "Searching...",
                modifier = Modifier.padding(bottom = 16.dp),
                color = Color.White,
                style = MaterialTheme.typography.titleLarge,
            )

            // weight(1f) gives the animation all vertical space left after the fixed items, which
            // pushes the two footer texts and the final 24 dp spacer to the bottom of the column.
            ChatConnectingLottie(
                modifier = Modifier.fillMaxWidth().weight(1f),
                iterate = state.isSearching,
                clipToBounds = true,
            )

            Spacer(modifier = Modifier.height(32.dp))
            Text(
                text = "Connecting to an Expert...",
                modifier = Modifier.padding(bottom = 8.dp),
                color = ComposeColor.textPrimary,
                style = MaterialTheme.typography.titleMedium,
            )

            Text(
                text = "\uD83D\uDC6B Be polite and respectful over texts",
                color = ComposeColor.textSecondary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodySmall,
            )
            HeightSpacer(24.dp)
        }
    }
}

/**
 * Draws a pill-shaped track with a primary-colored fill sized by progress, a one-line centered
 * label over both, and a close icon to the right that calls onClose.
 */
@Composable
fun ConnectingBanner(
    progress: Float,
    onClose: () -> Unit,
) {
    // RoundedCornerShape(50) means 50 percent corners, so on the 36 dp track the radius is 18 dp
    // and the ends are fully round; the fill reuses the shape, so its own ends are rounded too.
    val shape = RoundedCornerShape(50)

    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The fill uses fillMaxWidth(progress) within this 280 dp track: progress 0.5 gives a 140
        // dp fill, 1 fills it all, 0 gives zero width. The label is declared after the fill, so it
        // draws on top of it.
        Box(
            modifier =
                Modifier
                    .width(280.dp)
                    .height(36.dp)
                    .clip(shape)
                    .background(Color(0xFFF5F6FA)),
            contentAlignment = Alignment.CenterStart,
        ) {
            // fill
            Box(
                modifier =
                    Modifier
                        .fillMaxHeight()
                        .fillMaxWidth(progress)
                        .clip(shape)
                        .background(ComposeColor.primary),
            )
            // label
            Text(
                text = "Connecting you to an Expert",
                modifier = Modifier.align(Alignment.Center).padding(horizontal = 20.dp),
                color = Color.Black,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleMedium,
            )
        }
        // clickable is applied after size, so the tap area is exactly the 24 dp icon, set 4 dp to
        // the right of the track.
        WidthSpacer(4.dp)

        // Close button (no background)
        Icon(
            painter = painterResource(R.drawable.ic_close),
            contentDescription = "Close",
            modifier =
                Modifier
                    .size(24.dp)
                    .clickable { onClose() },
            tint = ComposeColor.iconTint,
        )
    }
}
