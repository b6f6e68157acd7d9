/*
 * Compose screen for viewing and changing a creator's chosen interests, driven entirely by
 * EditProfileInterestsViewModel. The entry composable puts together three parts: InterestsContent
 * draws from the view model's state flow, HandleSideEffects reacts to one-shot events, and a
 * launched effect logs an impression and starts the first load. State carries a numeric
 * loadingState that decides which body appears under the header. User actions go back to the view
 * model as intents, a toggle handler or a back action; hardware back passes 0 to the back action
 * and the header arrow passes 1.
 */
package com.fendelor.home.composable.profile.creator

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.fendelor.commonui.composable.BaseHeader
import com.fendelor.commonui.composable.ContentChip
import com.fendelor.commonui.composable.NoInternetState
import com.fendelor.commonui.composable.SelectableGrid
import com.fendelor.commonui.composable.SomethingWentWrongState
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.utility.extensions.drawGlowAlt
import com.fendelor.commonui.utility.extensions.systemBarsPadding
import com.fendelor.home.viewmodel.profile.creator.EditProfileInterestsIntents
import com.fendelor.home.viewmodel.profile.creator.EditProfileInterestsViewModel
import com.fendelor.utilities.extension.showToast
import kotlinx.coroutines.flow.collectLatest

@Composable
fun EditProfileInterestsScreen(
    pageSource: String,
    navHostController: NavHostController,
    viewModel: EditProfileInterestsViewModel = hiltViewModel(),
) {
    InterestsContent(
        pageSource = pageSource,
        viewModel = viewModel,
    )
    HandleSideEffects(
        navHostController = navHostController,
        viewModel = viewModel,
    )
    // Keyed on Unit, so the effect runs once when the screen enters composition, not on
    // recomposition. A later pageSource change neither logs a second impression nor reloads.
    LaunchedEffect(Unit) {
        viewModel.analyticManager.trackEvent(
            eventName = "profile_interests_impression",
            properties = mapOf("page_source" to pageSource),
        )
        viewModel.loadCreatorInterests()
    }
    // Overrides system back while this screen is composed, so the default pop does not happen
    // unless the back action leads to it.
    BackHandler {
        EditProfileInterestsBackAction(viewModel, pageSource, 0).invoke()
    }
}

@Composable
fun InterestsContent(pageSource: String, viewModel: EditProfileInterestsViewModel) {
    // Recomposes on every state emission and pauses collection while the lifecycle is below
    // STARTED.
    val uiState by viewModel.state.collectAsStateWithLifecycle()
    // Example for the check below: if the initial selection is ids [3, 7] and the user deselects 7
    // and selects 9, [3, 9] differs from [3, 7] and Save is enabled. Deselecting everything
    // disables Save even though it differs from the initial selection.
    val interests = uiState.interestsList
    // Saving is enabled only when something is selected and the selection differs from the initial one
    val hasChanged =
        interests.any { it.isSelected } &&
            viewModel.state.value.interestsList.filter { it.isSelected }.map { it.interestId } !=
            viewModel.state.value.initialInterestsList.filter { it.isSelected }.map { it.interestId }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .drawGlowAlt()
            .systemBarsPadding(),
    ) {
        BaseHeader(
            onBackClick = EditProfileInterestsBackAction(viewModel, pageSource, 1),
            iconTint = ComposeColor.Black,
            heading = "Your Interests",
        )
        // Codes: -2 shows the error state, -1 the offline state, 0 a spinner, 1 the grid, and 2
        // leaves the area under the header empty. Any other value matches no branch and also draws
        // nothing.
        when (uiState.loadingState) {
            -2 -> {
                // Retry calls the same loader used on entry, so its result comes back through
                // loadingState.
                SomethingWentWrongState(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 16.dp)
                        .drawGlowAlt(),
                    onClick = { viewModel.loadCreatorInterests() },
                )
            }

            -1 -> {
                // Same retry path as the error state.
                NoInternetState(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 16.dp)
                        .drawGlowAlt(),
                    onRetryClicked = { viewModel.loadCreatorInterests() },
                )
            }

            0 -> {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(32.dp),
                        color = ComposeColor.Secondary,
                        trackColor = ComposeColor.Transparent,
                    )
                }
            }

            1 -> {
                // Returning here leaves the composable early: the header stays on screen but no
                // grid or Save button is drawn.
                if (uiState.interestsList.isEmpty()) return
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 32.dp),
                ) {
                    // The weight makes the grid fill the leftover height, which keeps the Save
                    // chip at the bottom of the column.
                    SelectableGrid(
                        modifier = Modifier
                            .weight(1F),
                        items = uiState.interestsList,
                        titleColor = ComposeColor.White,
                        subtitleColor = ComposeColor.Secondary,
                        accentColor = ComposeColor.Secondary,
                        backgroundColor = ComposeColor.Transparent,
                        textStyle = MaterialTheme.typography.bodyLarge,
                        getText = { it.interest },
                        isSelected = { it.isSelected },
                        onItemClick = InterestToggleHandler(viewModel),
                    )
                    // The chip is disabled through isEnable, and onClick checks hasChanged again
                    // so a click is ignored when nothing differs.
                    ContentChip(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(50)),
                        textComposable = {
                            Text(text = "Save")
                        },
                        isEnable = hasChanged,
                        onClick = {
                            if (hasChanged) {
                                // The page source goes with the save intent; any toast or
                                // navigation that follows comes back through sideEffectFlow.
                                viewModel.emitIntent(
                                    EditProfileInterestsIntents.SaveInterestsClick(
                                        pageName = pageSource,
                                    ),
                                )
                            }
                        },
                    )
                }
            }

            2 -> {
                // do nothing
            }
        }
    }
}

@Composable
fun HandleSideEffects(
    navHostController: NavHostController,
    viewModel: EditProfileInterestsViewModel,
) {
    val context: Context = LocalContext.current
    // Keyed on the view model instance, so collection restarts only when that instance changes. It
    // stops when the screen leaves composition.
    LaunchedEffect(viewModel) {
        // collectLatest cancels the handling of an earlier effect if a new one arrives first.
        viewModel.sideEffectFlow.collectLatest { sideEffect ->
            when (sideEffect) {
                is EditProfileInterestsViewModel.SideEffects.ShowToast -> {
                    context.showToast(sideEffect.message)
                }

                is EditProfileInterestsViewModel.SideEffects.OnBackPress -> {
                    // Pops the current destination only; the result of popBackStack is not used.
                    navHostController.popBackStack()
                }
            }
        }
    }
}
