/*
 * Renders the onboarding step where the user enters a nickname, then either saves it and heads
 * home or passes it on to the date-of-birth step, depending on gender. NickNameScreen keeps a
 * local TextFieldValue alongside the view model's nickName: each keystroke updates the local value
 * and is sent as UpdateNickName, and outside changes to nickName are copied back into the field.
 * HandleNickNameSideEffect collects the view model's side effects and turns them into navigation,
 * toasts and updates on the shared ConnectoViewModel. A gender of 0 selects the male path (save
 * via SaveNickName, skip to home); any other value selects the path that sends NavigateDobScreen.
 */
@file:JvmName("NickNameScreenKt")

package com.fendelor.onboarding.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.fendelor.commonui.composable.CollapsibleText
import com.fendelor.commonui.composable.FieldValueTextField
import com.fendelor.commonui.composable.HeightSpacer
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.ComposeViewModelProvider
import com.fendelor.commonui.utility.extensions.clickableRipple
import com.fendelor.commonui.utility.extensions.drawGlow
import com.fendelor.commonui.utility.extensions.systemBarsPadding
import com.fendelor.commonui.viewmodel.ConnectoViewModel
import com.fendelor.data.action.OnboardingAction
import com.fendelor.data.local.onboarding.ActionType
import com.fendelor.data.local.onboarding.ActionValue
import com.fendelor.data.sideEffect.OnboardingSideEffect
import com.fendelor.onboarding.viewModel.NickNameScreenViewModel
import com.fendelor.utilities.extension.showToast
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects side effects for as long as this composable stays in composition. Because the effect is
 * keyed on viewModel, the collector starts once and restarts only if a different view model
 * instance is passed. collectLatest cancels any handler still running when a newer effect arrives.
 */
@Composable
fun HandleNickNameSideEffect(
    viewModel: NickNameScreenViewModel,
    moveToNextScreen: () -> Unit,
    navigateToDobScreen: () -> Unit,
    connectoViewModel: ConnectoViewModel = ComposeViewModelProvider.current,
) {
    // The context is read here, during composition, because LocalContext.current cannot be read
    // inside the LaunchedEffect coroutine.
    val applicationContext = LocalContext.current
    LaunchedEffect(viewModel) {
        viewModel.sideEffectFlow.collectLatest {
            when (it) {
                is OnboardingSideEffect.NavigateToUserHomeScreen -> {
                    moveToNextScreen()
                }

                is OnboardingSideEffect.ShowToastSideEffect -> {
                    applicationContext.showToast(it.message)
                }

                is OnboardingSideEffect.SaveChatAb -> {
                    // The chat flag is true only when chatAb equals 1. For example, 0 or 2 both
                    // produce false. All other fields of the shared state are copied unchanged.
                    connectoViewModel.updateState { _ -> copy(isChatFeatureEnabled = it.chatAb == 1) }
                }

                is OnboardingSideEffect.ValidateName -> {
                    // The validated name is handed to the shared ConnectoViewModel before
                    // navigateToDobScreen runs, so it is recorded before the next screen is shown.
                    connectoViewModel.onOnboardingAction(ActionType.SetUserNickName(
                        ActionValue.UserNickName(
                            it.name
                        )
                    ))
                    navigateToDobScreen()
                }

                else -> {}
            }
        }
    }
}

/**
 * gender 0 means male; every other value takes the female path. userId and primaryLanguageText are
 * not used for display. They are only forwarded inside the SkipToHome and SaveNickName actions.
 */
@Composable
fun NickNameScreen(
    modifier: Modifier = Modifier,
    gender: Int,
    userId: Long,
    primaryLanguageText: String,
    viewModel: NickNameScreenViewModel = hiltViewModel(),
    connectoViewModel: ConnectoViewModel = ComposeViewModelProvider.current,
    navigateToHome: () -> Unit,
    navigateToDobScreen: () -> Unit,
    navigateToPreviousScreen: () -> Unit,
) {
    val isMale = gender == 0
    // state is a State object, so the click and keyboard lambdas below read state.value when they
    // run. They therefore see the latest nickName and isLoading, not the values from when the
    // lambda was created.
    val state = viewModel.state.collectAsStateWithLifecycle()
    val focusRequester = remember {
        FocusRequester()
    }
    // When the view model's nickname differs from the field text, the field value is rebuilt with
    // the cursor at the end. For example, "Ana" gives the selection TextRange(3, 3). Edits typed by
    // the user come back through UpdateNickName with matching text, so the cursor stays where it is.
    var value = remember {
        // The initial cursor sits at the end of any nickName already in state. For example, "Bo"
        // gives TextRange(2, 2), and an empty name gives TextRange.Zero.
        mutableStateOf(
            TextFieldValue(
                text = state.value.nickName,
                selection = if (state.value.nickName.isEmpty()) {
                    TextRange.Zero
                } else {
                    TextRange(
                        start = state.value.nickName.length,
                        end = state.value.nickName.length
                    )
                }
            )
        )
    }
    // This effect re-runs whenever nickName changes in state. The text comparison skips the
    // rebuild when the change came from the field itself, so the user's selection is not reset.
    LaunchedEffect(state.value.nickName) {
        if (value.value.text != state.value.nickName) {
            value.value = TextFieldValue(
                text = state.value.nickName,
                selection = TextRange(state.value.nickName.length)
            )
        }
    }
    // navigateToDobScreen is passed positionally as the third parameter. The collector inside is
    // started only once, even though this call runs on every recomposition.
    HandleNickNameSideEffect(
        viewModel = viewModel,
        moveToNextScreen = navigateToHome,
        navigateToDobScreen
    )

    // Modifiers apply in order, so the glow is drawn across the full area before the top and
    // bottom padding and the system bar insets shrink the content.
    Column(
        modifier = modifier
            .fillMaxSize()
            .drawGlow()
            .padding(bottom = 16.dp, top = 24.dp)
            .systemBarsPadding(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {

        // Both header variants send NavigatePreviousScreen to the view model before calling the
        // navigateToPreviousScreen callback. Only the male variant shows "Skip to Home", whose
        // trailing lambda sends SkipToHome with userId and primaryLanguageText.
        if (isMale)
            CollapsibleText(
                onIconClick = {
                    viewModel.handleAction(OnboardingAction.NavigatePreviousScreen)
                    navigateToPreviousScreen()
                },
                text = "Skip to Home",
                style = MaterialTheme.typography.titleSmall,
            ) {
                viewModel.handleAction(OnboardingAction.SkipToHome(userId, primaryLanguageText))
            } else
            CollapsibleText(
                onIconClick = {
                    viewModel.handleAction(OnboardingAction.NavigatePreviousScreen)
                    navigateToPreviousScreen()
                }
            )

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 16.dp, end = 16.dp, top = 60.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = "What is your ",
                    style = MaterialTheme.typography.bodyMedium,
                    color = ComposeColor.Slate
                )
                Text(
                    modifier = Modifier.padding(top = 4.dp),
                    text = "Nickname?",
                    style = MaterialTheme.typography.displayMedium,
                    color = ComposeColor.Black
                )
            }
            HeightSpacer(32.dp)
            // The focusRequester attached here is the one the LaunchedEffect further down uses to
            // focus the field on entry. onValueChange stores the whole TextFieldValue locally
            // first, keeping the cursor and selection, and then sends only the text to the view
            // model.
            FieldValueTextField(
                modifier = Modifier.focusRequester(focusRequester),
                value = value.value,
                hint = "Enter your Nickname",
                maxLines = 1,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = {
                    if (isMale) {
                        // While a save is loading, the Done key does nothing, so a second
                        // SaveNickName is not sent during an active save. On the other path, Done
                        // always sends NavigateDobScreen with the current nickName.
                        if (!state.value.isLoading) viewModel.handleAction(
                            OnboardingAction.SaveNickName(state.value.nickName, userId, primaryLanguageText)
                        )
                    } else {
                        viewModel.handleAction(
                            OnboardingAction.NavigateDobScreen(state.value.nickName)
                        )
                    }
                }),
                onValueChange = {
                    value.value = it
                    viewModel.handleAction(OnboardingAction.UpdateNickName(it.text))
                }
            )

            HeightSpacer(4.dp)

            // The error line is always composed and shows whatever nickNameError the view model
            // holds.
            Text(
                modifier = Modifier
                    .fillMaxWidth(),
                text = state.value.nickNameError,
                style = MaterialTheme.typography.labelMedium,
                color = ComposeColor.Error,
                textAlign = TextAlign.Start
            )

            HeightSpacer(13.dp)

            if (isMale) {
                // The background is Secondary when isNickNameValid returns true and Silver
                // otherwise, recomputed on each recomposition. The tap only checks isLoading
                // before sending SaveNickName.
                Text(
                    modifier = Modifier
                        .width(180.dp)
                        .background(
                            color = if (viewModel.isNickNameValid()) ComposeColor.Secondary else ComposeColor.Silver,
                            shape = ConnectoShapes.SquareShape
                        )
                        .clip(shape = ConnectoShapes.SquareShape)
                        .clickableRipple(
                            onClick = {
                                if (!state.value.isLoading) {
                                    viewModel.handleAction(
                                        OnboardingAction.SaveNickName(state.value.nickName, userId, primaryLanguageText)
                                    )
                                }
                            }
                        )
                        .padding(vertical = 12.dp),
                    text = "Done",
                    style = MaterialTheme.typography.titleMedium,
                    color = ComposeColor.White,
                    textAlign = TextAlign.Center,
                )
            } else {
                // The loading placeholder exists only on the female path. The male "Done" button
                // ignores taps while a save is in progress.
                if (state.value.isLoading)
                    // The placeholder uses the same 180dp width, shape and vertical padding as the
                    // Next button, so swapping between the spinner and the button keeps the layout
                    // roughly in place.
                    Box(
                        modifier = Modifier
                            .width(180.dp)
                            .background(color = ComposeColor.Silver, shape = ConnectoShapes.SquareShape)
                            .clip(shape = ConnectoShapes.SquareShape)
                            .padding(vertical = 12.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(20.dp),
                            color = ComposeColor.White,
                            trackColor = ComposeColor.Transparent
                        )
                    }
                else
                    Text(
                        modifier = Modifier
                            .width(180.dp)
                            .background(
                                color = if (viewModel.isNickNameValid()) ComposeColor.Secondary else ComposeColor.Silver,
                                shape = ConnectoShapes.SquareShape
                            )
                            .clip(shape = ConnectoShapes.SquareShape)
                            .clickableRipple(
                                onClick = {
                                    viewModel.handleAction(
                                        OnboardingAction.NavigateDobScreen(state.value.nickName)
                                    )
                                }
                            )
                            .padding(vertical = 12.dp),
                        text = "Next",
                        style = MaterialTheme.typography.titleMedium,
                        color = ComposeColor.White,
                        textAlign = TextAlign.Center,
                    )
            }

            // Runs once after the first composition. It is placed after the text field in the same
            // column, so the focusRequester is already attached when requestFocus is called.
            LaunchedEffect(Unit){
                focusRequester.requestFocus()
            }
        }

        // Keyed on Unit, so setGender runs once per entry into composition. If the gender argument
        // changes while the screen is shown, the view model is not told again.
        LaunchedEffect(Unit) {
            viewModel.setGender(if (isMale) "male" else "female")
        }
    }
}
