/*
 * Drives the onboarding language step from a LanguageSelectionViewModel. The route composable
 * loads the language list for the given mode, renders the screen, and collects one-off side
 * effects that navigate, show toasts or update shared chat settings. The screen reads one
 * collected state and picks between two layouts using a remembered flag that starts true only for
 * mode 0. One layout is a single primary-language page with its own next action. The other is a
 * two-step flow (primary language, then optional other languages) with a confirmation dialog. User
 * actions call view model methods, results return through the state flow and the side effect flow,
 * and two handlers that depend on mode take system back presses.
 */
package com.fendelor.onboarding.screen

import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.fendelor.commonui.composable.BaseHeader
import com.fendelor.commonui.composable.LanguageListSection
import com.fendelor.commonui.composable.HeightSpacer
import com.fendelor.commonui.composable.dialogs.BaseDialog
import com.fendelor.commonui.composable.dialogs.ButtonData
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.factoryLocalZero
import com.fendelor.commonui.utility.extensions.clickableRipple
import com.fendelor.commonui.utility.extensions.systemBarsPadding
import com.fendelor.commonui.viewmodel.ConnectoViewModel
import com.fendelor.navigation.routes.HomeRoutes
import com.fendelor.navigation.routes.OnboardingRoutes
import com.fendelor.data.util.RuntimeConstants
import com.fendelor.onboarding.R
import com.fendelor.onboarding.viewModel.LanguageSelectionViewModel
import com.fendelor.utilities.extension.showToast
import kotlinx.coroutines.flow.collectLatest

/**
 * Entry point for the navigation route. mode picks the layout. languageCode, languageName and
 * stepId are not displayed; they are only handed to LanguageNextAction in the two-step flow. The
 * first load and every retry call getLanguageList with the same mode, so a retry repeats the first
 * request.
 */
@Composable
fun LanguageSelectionRouteScreen(
    mode: Int,
    languageCode: String?,
    languageName: String?,
    stepId: String?,
    navHostController: NavHostController,
    viewModel: LanguageSelectionViewModel = hiltViewModel()
) {
    // Header back pops the nav back stack directly. The system back button is handled separately,
    // inside the screen, by BackHandler.
    OnBoardingLanguageSelectionScreen(
        mode = mode,
        languageSelectionViewModel = viewModel,
        languageCode = languageCode,
        languageName = languageName,
        stepId = stepId,
        onRetry = { viewModel.getLanguageList(mode) },
        onBackpress = {
            navHostController.popBackStack()
        }
    )
    // Composed next to the screen, so side effects are collected for as long as this route stays
    // in composition.
    HandleSideEffect(
        navController = navHostController ,
        languageSelectionViewModel = viewModel
    )
    // Keyed on mode, so the list is fetched on first composition and again only when mode changes,
    // not on every recomposition.
    LaunchedEffect(mode) {
        viewModel.getLanguageList(mode)
    }
}

@Composable
fun OnBoardingLanguageSelectionScreen(
    mode: Int,
    languageSelectionViewModel: LanguageSelectionViewModel,
    languageCode: String?,
    languageName: String?,
    stepId: String?,
    onRetry: () -> Unit,
    onBackpress: () -> Unit
) {
    // Lifecycle-aware collection: while the lifecycle is below STARTED the flow is not collected,
    // and the last received value keeps being shown.
    val state = languageSelectionViewModel.state.collectAsStateWithLifecycle()
    // Keyed on mode, so the flag resets when mode changes. Example: mode 0 gives true (primary
    // page); mode 1 gives false (step flow). The same MutableState is shared with the header, the
    // back handler and handleBackPress.
    val isPrimaryPageSelected = remember(mode) { mutableStateOf(mode == 0) }
    Column(modifier = Modifier
        .fillMaxSize()
        .background(ComposeColor.white)
        .then(Modifier.padding(top = 4.dp, bottom = 32.dp).systemBarsPadding())) {
        // The left arrow is requested only for mode 0 with countryCode "IN". The click handler
        // still branches on countryCode.
        BaseHeader(
            hasLeftArrow = mode == 0 && state.value.countryCode == "IN",
            leftArrowOnClick = {
                if (state.value.countryCode != "IN") {
                    // This branch runs when countryCode is not "IN". On the primary page it leaves
                    // the route. Otherwise it only sends the male/primary screen event and changes
                    // neither the page nor the step.
                    if (isPrimaryPageSelected.value){
                        onBackpress()
                    }else{
                        languageSelectionViewModel.sendGenderScreenEvent(gender = "male", screen = "primary")
                    }
                }else{
                    // With countryCode "IN", header back always pops the back stack, whichever
                    // layout is shown.
                    onBackpress()
                }
            },
            trailing = {
                LanguageselectionScreenHeader(
                    languageSelectionViewModel,
                    clickOnRetry = {
                        if (isPrimaryPageSelected.value){
                            // clickOnRetry only reports a screen event; it does not reload the
                            // list. The event depends on the page: male/primary on the primary
                            // page, female/other otherwise.
                            languageSelectionViewModel.sendGenderScreenEvent(gender = "male", screen = "primary")
                        } else {
                            languageSelectionViewModel.sendGenderScreenEvent(gender = "female", screen = "other")
                        }
                    },
                    isPrimaryPageSelected= isPrimaryPageSelected
                )
            },
        )
        HeightSpacer(32.dp)
        // Primary page: a single list with one Set Language button and no steps or confirmation
        // dialog.
        if (isPrimaryPageSelected.value){
            Column(modifier = Modifier
                .padding(horizontal = 16.dp)
                .weight(1f, fill = false)
                .fillMaxSize()) {
                Text(text = "Select your Audio Call", color = ComposeColor.slate, style = MaterialTheme.typography.bodyLarge)
                Text(text = "Language", style = MaterialTheme.typography.titleMedium)
                HeightSpacer(32.dp)
                Column(modifier = Modifier
                    .weight(1f, fill = false)
                    .fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Loading state: 1 loaded, 0 loading, -1 and -2 failed
                    when(state.value.loadingState){
                        1 -> {
                            // LanguageSelectionHandler gets selector 0 here, 1 for the step flow's
                            // primary list and 2 for the other-languages list. The function it
                            // returns is built and invoked at once with the tapped id and name, on
                            // each tap.
                            LanguageListSection(
                                isGrid = state.value.showGridLanguage,
                                languageList = state.value.primaryLanguageList,
                                selectedId = state.value.primarySelectedLanguage,
                                onLanguageSelect = { id, name ->
                                    LanguageSelectionHandler(languageSelectionViewModel, 0)(id, name)
                                },
                                modifier = Modifier
                                    .weight(1f, fill = false)
                            )
                        }
                        0 -> {
                            // Shown while loadingState is 0. The Set Language button below stays
                            // disabled until loading reaches 1.
                            CircularProgressIndicator(
                                modifier = Modifier.size(32.dp),
                                color = ComposeColor.secondary,
                                trackColor = ComposeColor.progressTrack
                            )
                        }
                        -2, -1 ->{
                            // Both failure codes show the same message. Try Again calls onRetry,
                            // which reruns getLanguageList(mode).
                            Column(
                                verticalArrangement = Arrangement.spacedBy(8.dp),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                Text("Failed to load.", color = ComposeColor.gray, style = MaterialTheme.typography.bodySmall)
                                Text("Try Again", modifier = Modifier
                                    .clip(ConnectoShapes.squareShape)
                                    .clickableRipple(onClick = onRetry)
                                    .padding(horizontal = 20.dp, vertical = 12.dp),
                                    color = ComposeColor.secondary,
                                    textAlign = TextAlign.Center,
                                    style = MaterialTheme.typography.labelLarge)
                            }
                        }
                        else -> {}
                    }
                }
            }
            // The button gets the secondary colour and accepts taps only when loadingState is 1.
            // For 0, -1 or -2 it is grey and ignores taps. A tap calls onMaleNextClick.
            Text(text = "Set Language",
                modifier = Modifier
                    .padding(16.dp)
                    .fillMaxWidth()
                    .background(
                        if (state.value.loadingState == 1) ComposeColor.secondary else ComposeColor.disabled,
                        ConnectoShapes.squareShape
                    )
                    .clip(ConnectoShapes.squareShape)
                    .clickableRipple(
                        enabled = state.value.loadingState == 1,
                        onClick = languageSelectionViewModel::onMaleNextClick
                    )
                    .padding(vertical = 12.dp),
                color = ComposeColor.white,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.labelLarge)
            // Keyed on Unit, so the male/primary event fires once each time this branch enters
            // composition, not on recompositions. Leaving the branch and returning sends it again.
            LaunchedEffect(Unit){
                languageSelectionViewModel.sendGenderScreenEvent(
                    gender = "male",
                    screen = "primary"
                )
            }
        }else{
            // Step flow, shown for mode 1 or whenever the flag is false. currentStep 0 shows the
            // primary list, 1 shows the other-languages list, and any other value renders no
            // content.
            Column(modifier = Modifier
                .padding(horizontal = 16.dp)
                .weight(1f, fill = false)
                .fillMaxSize()) {
                // currentStep is owned by the view model state. On this screen it only goes down,
                // through the mode 1 back handler; forward moves happen in the view model.
                when(state.value.currentStep){
                    0 -> { Text(text = "Select your", color = ComposeColor.slate, style = MaterialTheme.typography.bodyLarge)
                        HeightSpacer(4.dp)
                        Text(text = "Primary Language", color = ComposeColor.black, style = MaterialTheme.typography.titleMedium)
                        HeightSpacer(4.dp)
                        Text(text = "*You cannot change this once you go ahead", color = ComposeColor.secondary, style = MaterialTheme.typography.bodyLarge)
                        HeightSpacer(40.dp)
                        Column(modifier = Modifier
                            .weight(1f, fill = false)
                            .fillMaxSize(),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // Uses the same loading codes as the primary page. Only step 0 waits
                            // on loadingState.
                            when(state.value.loadingState){
                                1 -> {
                                    LanguageListSection(
                                        isGrid = state.value.showGridLanguage,
                                        languageList = state.value.primaryLanguageList,
                                        selectedId = state.value.primarySelectedLanguage,
                                        onLanguageSelect = { id, name ->
                                            LanguageSelectionHandler(languageSelectionViewModel, 1)(id, name)
                                        },
                                        modifier = Modifier
                                            .weight(1f, fill = false)
                                    )
                                }
                                0 -> {
                                    CircularProgressIndicator(
                                        modifier = Modifier.size(32.dp),
                                        color = ComposeColor.secondary,
                                        trackColor = ComposeColor.progressTrack
                                    )
                                }
                                -2, -1 ->{
                                    Column(
                                        verticalArrangement = Arrangement.spacedBy(8.dp),
                                        horizontalAlignment = Alignment.CenterHorizontally
                                    ) {
                                        Text("Failed to load.", color = ComposeColor.gray, style = MaterialTheme.typography.bodySmall)
                                        Text("Try Again", modifier = Modifier
                                            .clip(ConnectoShapes.squareShape)
                                            .clickableRipple(onClick = onRetry)
                                            .padding(horizontal = 20.dp, vertical = 12.dp),
                                            color = ComposeColor.secondary,
                                            textAlign = TextAlign.Center,
                                            style = MaterialTheme.typography.labelLarge)
                                    }
                                }
                                else -> {}
                            }
                            // Placed inside step 0's column, so the female/primary event fires
                            // each time step 0 is entered, including after stepping back from step
                            // 1.
                            LaunchedEffect(Unit){
                                languageSelectionViewModel.sendGenderScreenEvent(
                                    gender = "female",
                                    screen = "primary"
                                )
                            }
                        }
                    }
                    1 -> {
                        Text(text = "Other Languages", color = ComposeColor.black, style = MaterialTheme.typography.titleMedium)
                        HeightSpacer(4.dp)
                        Text(text = "(Any other language you want to speak in)", color = ComposeColor.slate, style = MaterialTheme.typography.bodyLarge)
                        HeightSpacer(40.dp)
                        // The other-languages list is shown without checking loadingState. It
                        // reads secondaryLanguageList and secondarySelectedLanguage rather than
                        // the primary fields.
                        LanguageListSection(
                            isGrid = state.value.showGridLanguage,
                            languageList = state.value.secondaryLanguageList,
                            selectedId = state.value.secondarySelectedLanguage,
                            onLanguageSelect = { id, name ->
                                LanguageSelectionHandler(languageSelectionViewModel, 2)(id, name)
                            },
                            modifier = Modifier
                                .weight(1f, fill = false)
                        )
                        // Fires each time step 1 is entered, like the step 0 event above but
                        // tagged secondary.
                        LaunchedEffect(Unit){
                            languageSelectionViewModel.sendGenderScreenEvent(
                                gender = "female",
                                screen = "secondary"
                            )
                        }
                    }
                    else -> {}
                }
                // Visibility follows showDialogConfirmation in state alone. An outside tap, back,
                // or Go Back only calls onDismissLangDialog, so the dialog stays until that state
                // changes.
                if(state.value.showDialogConfirmation){
                    Dialog(
                        onDismissRequest = {
                            languageSelectionViewModel.onDismissLangDialog()},
                        properties = DialogProperties()
                    ) {
                        // Confirm calls onConfirmLanguageClick. The name shown comes from
                        // dialogLanguageName in state, not from the list's selected id.
                        LanguageConfirmationContent(
                            languageName = state.value.dialogLanguageName,
                            onDismiss = { languageSelectionViewModel.onDismissLangDialog() },
                            onConfirm = languageSelectionViewModel::onConfirmLanguageClick
                        )
                        // Runs once each time the dialog content enters composition. It reports
                        // the language name read when the coroutine starts.
                        LaunchedEffect(Unit) {
                            languageSelectionViewModel.onLanguageDialogShown(state.value.dialogLanguageName)
                        }
                    }
                }
            }
            // The bottom actions follow the same currentStep as the content above. For other step
            // values no button is drawn.
            when(state.value.currentStep){
                0 -> {
                    // Enabled and coloured only when loadingState is 1. A tap calls
                    // onPrimaryLanguageNextClick, which receives no arguments; the selection lives
                    // in view model state.
                    Text(text = "Set Language",
                        modifier = Modifier
                            .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                            .fillMaxWidth()
                            .background(
                                if (state.value.loadingState == 1) ComposeColor.secondary else ComposeColor.disabled,
                                ConnectoShapes.squareShape
                            )
                            .clip(ConnectoShapes.squareShape)
                            .clickableRipple(
                                enabled = state.value.loadingState == 1,
                                onClick = { languageSelectionViewModel.onPrimaryLanguageNextClick() }
                            )
                            .padding(vertical = 12.dp),
                        color = ComposeColor.white,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.labelLarge
                    )
                }
                1 -> {
                    Row(modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, top = 16.dp, end = 16.dp),
                        horizontalArrangement = Arrangement.spacedBy(12.dp)
                    ) {
                        // Skip passes flag 0 and Next passes flag 1 to LanguageNextAction, along
                        // with the route's languageCode, languageName and stepId. The action is
                        // built and invoked at click time, so it sees current arguments.
                        Text(text = "Skip this step",
                            modifier = Modifier
                                .weight(1f)
                                .border(1.dp, ComposeColor.secondary, ConnectoShapes.squareShape)
                                .clip(ConnectoShapes.squareShape)
                                .clickableRipple(onClick = {
                                    LanguageNextAction(languageSelectionViewModel, languageCode, languageName, stepId, 0).invoke()
                                })
                                .padding(vertical = 12.dp),
                            color = ComposeColor.secondary,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.labelLarge
                        )
                        // Recomputed whenever secondarySelectedLanguage changes, and -1L means
                        // nothing is chosen. Example: -1 gives a grey, unclickable Next; 7 gives
                        // the secondary colour and a clickable Next. Skip is never disabled.
                        val isNextEnabled = remember(state.value.secondarySelectedLanguage) {
                            mutableStateOf(state.value.secondarySelectedLanguage != -1L)
                        }
                        Text(text = "Next",
                            modifier = Modifier
                                .weight(1f)
                                .background(
                                    if (isNextEnabled.value) ComposeColor.secondary else ComposeColor.disabled,
                                    ConnectoShapes.squareShape
                                )
                                .clip(ConnectoShapes.squareShape)
                                .clickableRipple(
                                    enabled = isNextEnabled.value,
                                    onClick = {
                                        LanguageNextAction(languageSelectionViewModel, languageCode, languageName, stepId, 1).invoke()
                                    }
                                )
                                .padding(vertical = 12.dp),
                            color = ComposeColor.white,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.labelLarge
                        )
                    }
                }
                else -> {}
            }
        }
    }
    // Enabled only in mode 1 past step 0. Back then moves from step 1 to step 0 instead of
    // leaving. At step 0 it is disabled, so back falls to other handlers or navigation.
    BackHandler(enabled = (mode ==1 && state.value.currentStep != 0)) {
        languageSelectionViewModel.updateState { copy(currentStep = currentStep - 1) }
    }
    // rememberSaveable keeps the last exit back-press time across configuration changes and
    // saved-state restoration. It starts at 0 and is passed as a MutableState for handleBackPress
    // to read and update.
    val lastExitAppBackPressTime = rememberSaveable { mutableLongStateOf(0L) }
    // LocalActivity can provide null, and that value is passed to handleBackPress unchanged.
    val activity = LocalActivity.current
    // Enabled only in mode 0 outside "IN". The two handlers need different modes, so they are
    // never enabled together. On the step flow, back only sets the flag back to true and returns
    // to the primary page.
    BackHandler(enabled = (mode ==0 && state.value.countryCode != "IN"), onBack = {
        if(isPrimaryPageSelected.value){
            // Passes the MutableStates themselves, not their values, so handleBackPress can change
            // the page flag and the stored press time.
            languageSelectionViewModel.handleBackPress(
                activity = activity,
                isPrimaryPageSelected = isPrimaryPageSelected,
                currentStep = state.value.currentStep,
                lastExitAppBackPressTime = lastExitAppBackPressTime)
        }else{
            isPrimaryPageSelected.value = !isPrimaryPageSelected.value
        }
    })
}

/**
 * Maps each SideEffect from the view model to navigation, a toast, or an update of the shared
 * ConnectoViewModel.
 */
@Composable
fun HandleSideEffect(
    navController: NavHostController,
    languageSelectionViewModel: LanguageSelectionViewModel,
    connectionViewModel: ConnectoViewModel = factoryLocalZero.current,
) {
    val context = LocalContext.current
    // Keyed on the view model instance, so collection starts once and restarts only for a
    // different instance. It is cancelled when this composable leaves composition.
    LaunchedEffect (key1 = languageSelectionViewModel) {
        // collectLatest cancels the handling of an earlier effect if a new one arrives before that
        // handling finishes.
        languageSelectionViewModel.sideEffectFlow.collectLatest { sideEffect ->
            when(sideEffect) {
                is LanguageSelectionViewModel.SideEffect.NavigateToAudioVerificationScreen ->{
                    // source and pageSource receive the fixed value "onboarding" here, not values
                    // from the side effect.
                    var nextRoute = OnboardingRoutes.OnboardingBaseRoute.AudioVerification(
                        primaryLanguageId = sideEffect.primaryLanguageId,
                        secondaryLanguageId = sideEffect.secondaryLanguageId,
                        name = sideEffect.name,
                        dob = sideEffect.dob,
                        avatar = sideEffect.avatar,
                        primaryLanguageText = sideEffect.primaryLanguage,
                        source = "onboarding",
                        pageSource = "onboarding",
                    )
                    // Pushed on top of the current stack with no popUpTo, so back from audio
                    // verification returns here.
                    navController.navigate(nextRoute)
                }
                is LanguageSelectionViewModel.SideEffect.NavigateToCreatorHomeScreen -> {
                    // Creator home sets myRole to 0 and user home sets it to 1, each before
                    // navigating.
                    RuntimeConstants.myRole = 0
                    navController.navigate(HomeRoutes.CreatorHome){
                        // Pops up to and including the graph's start destination while saving its
                        // state, so home replaces the onboarding stack. If startDestinationRoute
                        // is null, navigation happens without any popping.
                        navController.graph.startDestinationRoute?.let { route ->
                            popUpTo(route) {
                                saveState = true
                                inclusive = true
                            }
                        }
                    }
                }
                is LanguageSelectionViewModel.SideEffect.NavigateToNickNameScreen -> {
                    // gender is always 0 (male) from this screen. Only the primary language text and
                    // id are carried forward.
                    var nextRoute = OnboardingRoutes.OnboardingBaseRoute.NickNameScreen(
                        gender = 0,
                        primaryLanguageText = sideEffect.primarySelectedLanguageText,
                        primaryLanguageId = sideEffect.primaryLanguageId)
                    // Also pushed without popping, so this screen stays beneath the nickname
                    // screen.
                    navController.navigate(nextRoute)
                }
                LanguageSelectionViewModel.SideEffect.NavigateToUserHomeScreen -> {
                    RuntimeConstants.myRole = 1
                    navController.navigate(HomeRoutes.UserHome){
                        // Same clearing as creator home: inclusive pop to the start destination
                        // with saveState, skipped when there is no start route.
                        navController.graph.startDestinationRoute?.let { route ->
                            popUpTo(route) {
                                saveState = true
                                inclusive = true
                            }
                        }
                    }
                }
                is LanguageSelectionViewModel.SideEffect.ShowToast -> context.showToast(sideEffect.message)
                is LanguageSelectionViewModel.SideEffect.SaveChatAb -> {
                    // Example: chatAb 1 gives true; 0 or any other value gives false. The update
                    // goes to the ConnectoViewModel from factoryLocalZero, not to this screen's
                    // view model.
                    connectionViewModel.updateState { copy(isChatFeatureEnabled = sideEffect.chatAb == 1) }
                }
            }

        }
    }
}

// Header end of the language step: the male primary page offers "Skip to Home", which signs up
// with the chosen language and goes home.
@Composable
fun LanguageselectionScreenHeader(
    languageSelectionViewModel: LanguageSelectionViewModel,
    clickOnRetry: () -> Unit,
    isPrimaryPageSelected: MutableState<Boolean>
) {
    // Rendered only on the primary page; on the step flow the trailing slot stays empty. A click
    // first sends the male/primary event through clickOnRetry, then calls
    // finishSignUpForSkippedMaleUser.
    if (isPrimaryPageSelected.value) {
        Text(
            text = "Skip to Home",
            modifier = Modifier.clickableRipple(onClick = {
                clickOnRetry()
                languageSelectionViewModel.finishSignUpForSkippedMaleUser()
            }),
            color = ComposeColor.Secondary,
            style = MaterialTheme.typography.titleSmall
        )
    }
}

// Confirmation of the primary language: it cannot be changed once onboarding ends.
@Composable
fun LanguageConfirmationContent(languageName: String, onDismiss: () -> Unit, onConfirm: () -> Unit) {
    // Go Back and a dismiss both call onDismiss; only Confirm calls onConfirm. languageName is
    // inserted into the subtitle as given.
    BaseDialog(
        dialogType = R.drawable.ic_info_outline,
        title = "Confirm Primary Language?",
        subtitleColor = ComposeColor.Gray,
        subTitle = "$languageName cannot be edited once you finish onboarding. Make sure you choose the right language.",
        showIcon = false,
        primaryButton = ButtonData("Go Back", false, ComposeColor.Secondary),
        secondaryButton = ButtonData("Confirm", true, ComposeColor.Secondary),
        onDismiss = onDismiss,
        onPrimaryClick = onDismiss,
        onSecondaryClick = onConfirm
    )
}
