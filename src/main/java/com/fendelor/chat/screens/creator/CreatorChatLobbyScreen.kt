/*
 * Compose screen for a creator waiting in a chat lobby for someone to join. CreatorChatLobbyScreen
 * connects one view model to CreatorChatLobbyView, which draws its state, and to
 * HandleSideEffects, which turns one-shot view model events into navigation or toasts. The screen
 * also pings the view model every 10 seconds, and it can refresh the online status once when the
 * back stack entry carries a flag. Going offline, by back press or from the menu, goes through the
 * view model, so leaving the lobby is driven by the GetOut or OfflineConfirmation events rather
 * than by direct pops.
 */
package com.fendelor.chat.screens.creator

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.CircularProgressIndicator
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.fendelor.chat.R
import com.fendelor.chat.composables.CreatorChatFooter
import com.fendelor.chat.viewmodel.creator.CreatorChatLobbyViewModel
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.composable.OnlineUserTopBar
import com.fendelor.commonui.composable.setKeepScreenOn
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.data.local.chat.FirstTimeMessage
import com.fendelor.navigation.routes.ChatRoutes
import com.fendelor.navigation.routes.HomeRoutes
import com.fendelor.utilities.Log
import com.fendelor.utilities.extension.showToast
import com.fendelor.utilities.helper.routeJson
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.isActive
import kotlinx.serialization.builtins.nullable

/**
 * Draws the waiting layout: the online top bar, the creator's own avatar labelled "You", a waiting
 * indicator, and the lobby footer. Menu state lives with the caller and reaches this code only as
 * isEnabled and the onMenuOpen callback.
 */
@Composable
fun CreatorChatLobbyContent(
    isEnabled: Boolean,
    onMenuOpen: (Boolean) -> Unit,
    onGoOffline: () -> Unit,
    onTrustBottomSheetClick: () -> Unit,
    elevation: Float,
    state: CreatorChatLobbyViewModel.State
) {
    Column(Modifier.padding(top = 32.dp, bottom = 24.dp)) {

        // The menu-button lambda asks for the opposite of isEnabled, so each tap flips it. The
        // dismiss lambda always passes false.
        OnlineUserTopBar(onTrustBottomSheetClick, { onMenuOpen(!isEnabled) }, isEnabled, { onMenuOpen(false) }, onGoOffline)

        // weight with fill = false lets this column take at most the space left over, so the
        // footer below stays on screen instead of being pushed off.
        Column(
            modifier = Modifier
                .weight(1f, fill = false)
                .fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = elevation.dp),
                verticalArrangement = Arrangement.spacedBy(32.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    ImageComposable(
                        modifier = Modifier
                            .size(100.dp)
                            .clip(ConnectoShapes.SquareShape)
                            .background(color = ComposeColor.White, shape = ConnectoShapes.SquareShape),
                        model = state.myAvatar
                    )
                    Text(text = "You", color = ComposeColor.White, style = MaterialTheme.typography.bodyLarge)
                }
                Column(
                    modifier = Modifier
                        .padding(horizontal = 54.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The moving arc is drawn transparent, so only the track ring in the Secondary
                    // colour shows.
                    CircularProgressIndicator(
                        modifier = Modifier, color = ComposeColor.Transparent, trackColor = ComposeColor.Secondary
                    )
                    Text(
                        text = "Waiting for a friend to join...",
                        color = ComposeColor.Secondary,
                        style = MaterialTheme.typography.bodyLarge
                    )
                }
            }

        }
        // visible is fixed to true, so the footer is shown whenever this content is.
        AnimatedVisibility(
            visible = true,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 48.dp),
        ) {
            CreatorChatFooter(state.chatScreenState, state.lobbyPrompts)
        }
    }
}

@Composable
fun CreatorChatLobbyScreen(
    inPageId: String?,
    pageSource: String,
    navController: NavHostController,
    modifier: Modifier = Modifier,
    model: CreatorChatLobbyViewModel = hiltViewModel(),
) {
    // The view and the side-effect handler get the same view model instance, so events raised
    // while rendering reach the navigation code.
    CreatorChatLobbyView(pageSource = pageSource, viewModel = model)
    HandleSideEffects(navHostController = navController, viewModel = model, pageSource = pageSource)
    // Repeats every 10 seconds for as long as the screen is shown
    LaunchedEffect(model) {
        // isActive turns false when the effect is cancelled on leaving composition, which ends the
        // loop.
        while (isActive) {
            // The ping goes out before the first delay, so one is sent as soon as the screen
            // appears.
            model.sendPingPong()
            delay(10_000)
        }
    }
    // Refreshes once when the previous screen asked for it, then clears the flag
    LaunchedEffect(Unit) {
        // Comparing with true treats a missing entry, a missing handle or an absent key as no
        // refresh.
        if (navController.currentBackStackEntry?.savedStateHandle?.get<Boolean>("chat_refresh") == true) {
            model.makeMeOnline()
        }
        // The flag is removed even when it was not set. If the screen comes back into composition
        // on the same entry, it will not refresh again unless another screen sets the flag anew.
        navController.currentBackStackEntry?.savedStateHandle?.remove<Boolean>("chat_refresh")
    }

}

/**
 * Renders the lobby from the view model's state and owns the local UI state: menu open, bottom
 * sheet shown, and the top offset.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CreatorChatLobbyView(
    modifier: Modifier = Modifier,
    pageSource: String,
    viewModel: CreatorChatLobbyViewModel,
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    val windowInfo = LocalWindowInfo.current
    val density = LocalDensity.current
    // containerSize is in pixels, so screenHeight is a pixel count.
    val screenHeight = with(density) { windowInfo.containerSize.height }

    val fractionSize = 0.25f
    // For example, a 2400 px window at density 3 gives 2400 × 0.25 = 600 px, which converts to 200
    // dp.
    val elevation = with(density) { (screenHeight * fractionSize).toDp().value }

    // The MutableState object is handed to the toggle handler. isEnabled reads the same object, so
    // any change the handler makes shows up here.
    val menuOpen = remember { mutableStateOf(false) }
    val isEnabled by menuOpen
    // The handler is rebuilt when viewModel or pageSource changes. menuOpen is remembered
    // separately, so the menu state survives that rebuild.
    val kebabMenuToggle = remember(viewModel, pageSource) { KebabMenuToggleHandler(viewModel, pageSource, menuOpen) }
    var showBottomSheet by remember { mutableStateOf(false) }


    // The page source is saved again whenever pageSource changes.
    LaunchedEffect(pageSource) {
        viewModel.savePageSource(pageSource)
    }

    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        ImageComposable(
            modifier = Modifier.fillMaxSize(),
            model = state.background.ifEmpty { R.drawable.img_level3 },
            contentScale = ContentScale.Crop
        )
        // State 0 fades an empty placeholder in and out over 100 ms. State 1 shows the lobby
        // content. Any other value leaves only the background.
        AnimatedVisibility(
            visible = state.chatScreenState == 0,
            enter = fadeIn(tween(100)),
            exit = fadeOut(tween(100))
        ) {
            Text(text = "")
        }
        if (state.chatScreenState == 1) {
            CreatorChatLobbyContent(
                onGoOffline = { viewModel.goOffline(pageSource) },
                onMenuOpen = { kebabMenuToggle(it) },
                isEnabled = isEnabled,
                onTrustBottomSheetClick = { showBottomSheet = true },
                elevation = elevation,
                state = state
            )
        }
        // The sheet is opened from the top bar's trust callback, and dismissing it clears the
        // flag.
        if (showBottomSheet) {
            ModalBottomSheet(
                onDismissRequest = { showBottomSheet = false },
                containerColor = ComposeColor.White,
            ) {
                Text(text = "")
            }
        }
        // Back does not pop the screen directly. It asks the view model to go offline, and the
        // resulting event decides where to navigate.
        BackHandler(onBack = { viewModel.goOffline(pageSource = pageSource) })
    }
}

/**
 * Collects the view model's side effects for as long as this composable stays in composition with
 * the same view model, and maps each event to navigation or a toast.
 */
@Composable
fun HandleSideEffects(
    navHostController: NavHostController,
    viewModel: CreatorChatLobbyViewModel,
    pageSource: String
) {
    val context = LocalContext.current

    LaunchedEffect(viewModel) {
        // The keep-screen-on request is made once each time the effect starts.
        setKeepScreenOn(context, shouldKeep = true)
        // With collectLatest, a new event cancels the handling of the previous one if that
        // handling is still suspended.
        viewModel.sideEffectFlow.collectLatest { sideEffect ->
            when (sideEffect) {
                is CreatorChatLobbyViewModel.SideEffects.GetOut -> {
                    // If the lobby has nothing behind it, navigate home and pop the whole graph.
                    // Back then cannot return to the lobby. Otherwise the lobby goes, with its
                    // go-offline question if that is open over it.
                    if (navHostController.previousBackStackEntry == null) navHostController.navigate(
                        HomeRoutes.CreatorHome.HomeScreen
                    ) {
                        popUpTo(navHostController.graph.id) { inclusive = true }
                    }
                    else navHostController.popBackStack<ChatRoutes.Creator.ChatLobby>(inclusive = true)
                }

                is CreatorChatLobbyViewModel.SideEffects.NavigateToChatScreen -> {
                    // The nullable serializer lets a null message encode as the JSON literal null
                    // instead of throwing. If encoding throws, the route gets an empty string.
                    val firstTimeMessage = try {
                        val encoded = routeJson.encodeToString(
                            FirstTimeMessage.serializer().nullable,
                            sideEffect.firstTimeMessage
                        )
                        Log.d("JsonDeserialization", "encodeToString: $encoded ${sideEffect.firstTimeMessage}")
                        encoded
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Log.d(
                            "JsonDeserialization",
                            "encodeToString: error ${e.message} ${sideEffect.firstTimeMessage}"
                        )
                        ""
                    }
                    // The chat route uses the pageSource carried by the event, not this screen's
                    // pageSource.
                    navHostController.navigate(
                        ChatRoutes.Creator.Chat(
                            chatId = sideEffect.chatId,
                            pageSource = sideEffect.pageSource,
                            callId = sideEffect.callId,
                            firstTimeMessage = firstTimeMessage
                        )
                    )
                }

                is CreatorChatLobbyViewModel.SideEffects.OfflineConfirmation -> {
                    // The confirmation route takes its source from this screen's pageSource, and
                    // its chat and call ids from the event.
                    navHostController.navigate(
                        ChatRoutes.Creator.CreatorChatEndConfirmation(
                            chatId = sideEffect.chatId,
                            source = pageSource,
                            callId = sideEffect.callId,
                            chatUserId = ""
                        )
                    )
                }

                is CreatorChatLobbyViewModel.SideEffects.ShowToast -> context.showToast(sideEffect.message)
            }
        }

    }
}
