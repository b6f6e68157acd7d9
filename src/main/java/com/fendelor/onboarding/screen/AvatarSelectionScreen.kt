/*
 * Shows an avatar picker in Compose, used in onboarding and in profile editing.
 * AvatarSelectionScreen reads the view model's state and passes it to the stateless
 * AvatarSelectionView. Each user callback sends the current state snapshot back to the view model.
 * A LaunchedEffect seeds the state from the nickname and page source, while HandleAvatarSideEffect
 * turns the view model's one-off effects into navigation, toasts and back-stack results. The view
 * switches between retry, spinner and a two-column grid of AvatarItem tiles by loadingState, and
 * shows a bottom button that is enabled only once the avatars have loaded.
 */
package com.fendelor.onboarding.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.fendelor.commonui.composable.BaseHeader
import com.fendelor.commonui.composable.CollapsibleText
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.LocalConnectoViewModel
import com.fendelor.commonui.utility.extensions.clickableRipple
import com.fendelor.commonui.utility.extensions.drawGlow
import com.fendelor.commonui.utility.extensions.drawGlowAlt
import com.fendelor.commonui.utility.extensions.systemBarsPadding
import com.fendelor.commonui.viewmodel.ConnectoViewModel
import com.fendelor.data.sideEffect.OnboardingSideEffect
import com.fendelor.data.state.AvatarSelectionState
import com.fendelor.navigation.routes.OnboardingRoutes
import com.fendelor.onboarding.R
import com.fendelor.onboarding.viewModel.AvatarSelectionViewModel
import com.fendelor.utilities.Log
import com.fendelor.utilities.extension.showToast
import kotlinx.coroutines.flow.collectLatest

/**
 * Draws one 136dp square avatar tile. The background is peach when showGlow is set and cream
 * otherwise, and a selected tile gets a 2dp border plus a check badge in its top-right corner.
 */
@Composable
fun AvatarItem(showGlow: Boolean, imageUrl: String, isSelected: Boolean, onClick: () -> Unit) {

    Box(contentAlignment = Alignment.Center) {
        // The fixed-size inner box gives the badge's TopEnd alignment the tile's own bounds to
        // align against.
        Box(
            modifier = Modifier.size(136.dp)
        ) {

            // The clip comes first, so the background and border added by later modifiers stay
            // inside the square shape; when the tile is not selected, the then call adds nothing
            // to the chain.
            ImageComposable(
                modifier = Modifier.clip(ConnectoShapes.SquareShape)
                    .size(136.dp)
                    .clickableRipple(
                        onClick = onClick
                    )
                    .background(
                        color = if (showGlow) ComposeColor.Peach else ComposeColor.Cream,
                        shape = ConnectoShapes.SquareShape
                    )
                    .then(
                        if (isSelected)
                            Modifier.border(
                                width = 2.dp,
                                color = ComposeColor.Secondary,
                                shape = ConnectoShapes.SquareShape
                            )
                        else
                            Modifier
                    ),
                imageUrl = imageUrl,
            )

            // The badge is composed after the image, so it is drawn on top of it, inset 8dp from
            // the top and end edges.
            if (isSelected) {
                ImageComposable(
                    modifier = Modifier
                        .padding(top = 8.dp, end = 8.dp)
                        .size(24.dp)
                        .clip(ConnectoShapes.SquareShape)
                        .align(Alignment.TopEnd),
                    imageUrl = R.drawable.ic_selected,
                )
            }

        }
    }
}

/**
 * Wires the view model to the view: it collects state, installs the side-effect handler and
 * forwards each UI event together with the state read in this composition.
 */
@Composable
fun AvatarSelectionScreen(
    isEdit: Boolean,
    nickname: String?,
    pageSource: String?,
    navController: NavHostController,
    viewModel: AvatarSelectionViewModel = hiltViewModel(),
    connectoViewModel: ConnectoViewModel = LocalConnectoViewModel.current,
    moveToNextScreen: () -> Unit,
    moveToPreviousScreen: () -> Unit,
) {
    // The state is collected only while the lifecycle is at least STARTED, so the screen stops
    // taking updates in the background.
    val state by viewModel.state.collectAsStateWithLifecycle()

    HandleAvatarSideEffect(viewModel, moveToNextScreen, navController)
    
    // These lambdas capture the state value of the current composition, so each call passes the
    // snapshot the user was looking at.
    AvatarSelectionView(
        isEdit = isEdit,
        state = state,
        moveToPreviousScreen = {
            viewModel.onBackPress(nickname, state, connectoViewModel, moveToPreviousScreen)
        },
        finishOnboarding = { viewModel.finishOnboarding(nickname, state, connectoViewModel) },
        onRetry = viewModel::getAvatars,
        selectAvatar = { viewModel.selectAvatar(it, isEdit, state, connectoViewModel) }
    )

    // Runs again whenever nickname or pageSource changes. With no nickname the default state is
    // loaded; otherwise the page source is stored and the state is updated.
    LaunchedEffect(nickname, pageSource) {
        if (nickname == null) {
            viewModel.loadDefaultState()
        } else {
            viewModel.setPageSource(pageSource)
            // The nickname is stored as selectedAvatar, and a null pageSource becomes an empty
            // string.
            viewModel.updateState { copy(selectedAvatar = nickname, pageSource = pageSource.orEmpty()) }
        }
    }

}

/**
 * Draws the screen from state and callbacks alone; it holds no state of its own besides remembered
 * derived flags.
 */
@Composable
fun AvatarSelectionView(
    isEdit: Boolean = false,
    state: AvatarSelectionState,
    moveToPreviousScreen: () -> Unit,
    finishOnboarding: () -> Unit,
    onRetry: () -> Unit = {},
    selectAvatar: (Int) -> Unit,
) {
    // The glow modifier is placed before both paddings, so it applies to the full unpadded size;
    // edit mode and onboarding use different glow variants.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .then(if (isEdit) Modifier.drawGlow() else Modifier.drawGlowAlt())
            .padding(bottom = 32.dp)
            .systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Both headers send their back action to moveToPreviousScreen, which goes through the view
        // model's onBackPress.
        if (isEdit) {
            BaseHeader(onBackClick = moveToPreviousScreen, screenTitle = "Edit Profile",)
        } else {
            CollapsibleText(onIconClick = moveToPreviousScreen,)
        }

        // The box lets the action button overlay the bottom of the content; the inner column's
        // 64dp bottom padding keeps the grid clear of it.
        Box(modifier = Modifier.fillMaxSize()) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(start = 16.dp, end = 16.dp, bottom = 64.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // The title and subtitle appear only during onboarding, not when editing.
                if (!isEdit) {
                    Text(
                        text = "Select your Avatar",
                        color = ComposeColor.Black,
                        style = MaterialTheme.typography.titleLarge,
                    )

                    // A fixed 280dp width with at most two lines keeps the subtitle compact,
                    // ellipsizing anything longer.
                    Text(
                        text = "This will be displayed as your profile during calls.",
                        modifier = Modifier
                            .width(280.dp)
                            .padding(top = 8.dp),
                        color = ComposeColor.Slate,
                        style = MaterialTheme.typography.bodyMedium,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                    )
                }

                // Weight with fill = false lets this column use at most the leftover height
                // without being forced to fill it, so its content centers in the remaining space.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .weight(1f, fill = false),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // loadingState codes: -2, -1 and 2 (the view model's failure) show a retry option, 0 shows
                    // a spinner, and 1 shows the grid. Any other value renders nothing here.
                    when (state.loadingState) {
                        // failed to load
                        -2, -1, 2 -> {
                            // The retry link calls onRetry, which the screen binds to the view
                            // model's getAvatars.
                            Column(
                                verticalArrangement = Arrangement.spacedBy(8.dp),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                Text(
                                    text = "Failed to load.",
                                    color = ComposeColor.Gray,
                                    style = MaterialTheme.typography.titleLarge,
                                )

                                Text(
                                    modifier = Modifier
                                        .clip(ConnectoShapes.SquareShape)
                                        .clickableRipple(onClick = onRetry)
                                        .padding(horizontal = 20.dp, vertical = 12.dp),
                                    text = "Try Again",
                                    color = ComposeColor.Secondary,
                                    style = MaterialTheme.typography.titleMedium,
                                    textAlign = TextAlign.Center,
                                )
                            }
                        }

                        // loading
                        0 -> {
                            // A transparent track shows only the moving arc.
                            CircularProgressIndicator(
                                modifier = Modifier.size(32.dp),
                                color = ComposeColor.Secondary,
                                trackColor = ComposeColor.Transparent
                            )
                        }

                        // loaded
                        1 -> {
                            // Two fixed columns, so for example five avatars form three rows with
                            // one tile in the last row.
                            LazyVerticalGrid(
                                modifier = Modifier.padding(top = 24.dp),
                                columns = GridCells.Fixed(2),
                                contentPadding = PaddingValues(vertical = 8.dp),
                                verticalArrangement = Arrangement.spacedBy(28.dp)
                            ) {
                                // The index is the item's position in avatarList, and it is what
                                // selectAvatar receives.
                                itemsIndexed(items = state.avatarList) { index, imageUrl ->
                                    val isSelected by remember(state.selectedAvatarIndex) {
                                        // Recomputed when selectedAvatarIndex changes; with
                                        // selectedAvatarIndex 3, only the tile at index 3 shows
                                        // the border and badge.
                                        mutableStateOf(state.selectedAvatarIndex == index)
                                    }
                                    // Tiles use the peach background only in edit mode.
                                    AvatarItem(
                                        showGlow = isEdit,
                                        imageUrl = imageUrl,
                                        isSelected = isSelected,
                                        onClick = remember(selectAvatar, index) { { selectAvatar(index) } }
                                    )
                                }
                            }
                        }

                        else -> {}
                    }
                }
            }

            // Copied into locals so they can serve as remember keys for the button's enabled flag.
            val loadingState = state.loadingState
            val isFinishEnabled = state.isFinishEnabled

            // Enabled only when loadingState is 1 and either editing or isFinishEnabled is true.
            // For example, loaded onboarding with isFinishEnabled false gives a disabled button,
            // while the same state in edit mode enables it.
            val isNextEnabled by remember(loadingState, isEdit, isFinishEnabled) {
                mutableStateOf(state.loadingState == 1 && (isEdit || state.isFinishEnabled))
            }
            // The label changes by mode, but both labels trigger finishOnboarding.
            val buttonText = if (isEdit) "Select" else "Proceed"

            // The background and click area share bounds, the outer horizontal padding stays
            // untappable, and the inner 12dp vertical padding is part of the tap target. While
            // disabled, the button shows the disabled color and ignores clicks.
            Text(
                text = buttonText,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .padding(horizontal = 16.dp)
                    .background(
                        color = if (isNextEnabled) ComposeColor.Secondary else ComposeColor.Disabled,
                        shape = ConnectoShapes.SquareShape
                    )
                    .clickableRipple(enabled = isNextEnabled, onClick = finishOnboarding)
                    .padding(vertical = 12.dp),
                color = ComposeColor.White,
                style = MaterialTheme.typography.titleMedium,
                textAlign = TextAlign.Center,
            )
        }
    }
}

/**
 * Collects the view model's one-off effects for as long as this composable stays in composition,
 * and maps each one to a navigation step, a toast or a log line.
 */
@Composable
fun HandleAvatarSideEffect(
    viewModel: AvatarSelectionViewModel,
    moveToNextScreen: () -> Unit,
    navController: NavHostController,
) {
    // The context is read during composition so the coroutine below can show toasts.
    val context = LocalContext.current
    // Keyed on the view model, so one collector runs per instance and is cancelled when the
    // composable leaves composition.
    LaunchedEffect(viewModel) {
        // collectLatest would cancel an unfinished handler when a newer effect arrives; none of
        // the branches here suspend, so each one runs to completion.
        viewModel.sideEffectFlow.collectLatest {
            when (it) {
                is OnboardingSideEffect.NavigateToCreatorHomeScreen -> {
                    Log.d("AvatarSelectionScreen", "HandleAvatarSideEffect: NavigateToCreatorHomeScreen")
                    // Moving on is left to the caller's moveToNextScreen.
                    moveToNextScreen.invoke()
                }

                is OnboardingSideEffect.ShowToastSideEffect -> {
                    Log.d("AvatarSelectionScreen", "HandleAvatarSideEffect: ShowToastSideEffect")
                    // The toast text comes straight from the effect.
                    context.showToast(it.message)
                }
                is OnboardingSideEffect.BackPress -> {
                    Log.d("AvatarSelectionScreen", "HandleAvatarSideEffect: ${it.avatarSelected}")
                    // The chosen avatar is written into the previous entry's saved state under
                    // "selectedAvatar" before popping, so that screen can read it once it is back
                    // on top. If there is no previous entry the write is skipped, but the pop
                    // still happens.
                    val previousBackStackEntry = navController.previousBackStackEntry
                    if (previousBackStackEntry != null) {
                        previousBackStackEntry.savedStateHandle["selectedAvatar"] = it.avatarSelected
                    }
                    navController.popBackStack()


                }

                is OnboardingSideEffect.NavigateToLanguage -> {
                    // Carries gender, nickname, date of birth and avatar URL from the effect into
                    // the language-selection route.
                    navController.navigate(
                        OnboardingRoutes.OnboardingBaseRoute.LanguageSelection(
                            it.gender,
                            it.nickName,
                            it.dateOfBirth,
                            it.avatarUrl
                        )
                    )
                }
                else ->{
                    // Any other onboarding effect is only logged, and the screen does not change.
                    Log.d("AvatarSelectionScreen", "HandleAvatarSideEffect: else")
                }
            }

        }
    }
}
