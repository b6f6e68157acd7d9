/*
 * Runs the creator audio verification: the route composable copies its navigation arguments into
 * the view model state, checks the microphone permission once, and turns the view model's side
 * effects into toasts and navigation. The content composable draws only from the collected state.
 * It sends taps, press-and-hold gestures and back presses to view model methods. The permission
 * request goes through a flag: the view model sets askPermission, the content sees the change and
 * calls back to the route's launcher, and the launcher result writes permissionGranted and clears
 * the flag. A lifecycle observer is registered for as long as the content is shown.
 */
package com.fendelor.onboarding.screen

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.fendelor.commonui.composable.BaseHeader
import com.fendelor.commonui.composable.HeightSpacer
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.LocalConnectoViewModel
import com.fendelor.commonui.utility.extensions.clickableRipple
import com.fendelor.commonui.utility.extensions.systemBarsPadding
import com.fendelor.commonui.viewmodel.ConnectoViewModel
import com.fendelor.data.sideEffect.AppSideEffect
import com.fendelor.navigation.routes.HomeRoutes
import com.fendelor.onboarding.R
import com.fendelor.onboarding.viewModel.AudioVerificationViewModel
import com.fendelor.utilities.extension.showToast

/**
 * Creator audio verification: the script to read, hold to record (10 s to 2 min), replay of the
 * take, re-record or submit. From onboarding a submit uploads the take and signs the creator up;
 * from the creator home it uploads and marks the creator verified.
 */
@Composable
fun AudioVerificationScreen(
    name: String,
    dob: String,
    avatar: String,
    primaryLanguageId: Long,
    primaryLanguageText: String,
    secondaryLanguageId: Long?,
    source: String,
    pageSource: String,
    navController: NavHostController,
    viewModel: AudioVerificationViewModel = hiltViewModel(),
    connectoViewModel: ConnectoViewModel = LocalConnectoViewModel.current,
) {
    val context = LocalContext.current
    // The launcher result always clears askPermission as well as storing the grant. Because the
    // flag goes back to false, the effect keyed on askPermission can fire again the next time the
    // view model sets it to true.
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        viewModel.updateState { copy(permissionGranted = granted, askPermission = false) }
        if (!granted) context.showToast("Microphone permission is needed to record")
    }

    // Keyed on Unit, so this runs once each time the screen enters composition. It does not run
    // again on recomposition.
    LaunchedEffect(Unit) {
        // This covers only a grant made before the screen opened. A grant made while the screen is
        // open arrives through the launcher callback above.
        val granted = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
        // The arguments have to live in state because the content reads them from there, for
        // example when Submit passes state.name, state.dob, state.avatar and the language ids.
        viewModel.updateState {
            copy(
                name = name, dob = dob, avatar = avatar, primaryLanguageId = primaryLanguageId,
                primaryLanguageText = primaryLanguageText, secondaryLanguageId = secondaryLanguageId,
                source = source, pageSource = pageSource, permissionGranted = granted
            )
        }
        viewModel.getScriptLanguage(primaryLanguageText)
        viewModel.onScreenSeen(pageSource)
    }

    // Collection runs for as long as this composable stays in composition with the same view model
    // instance. A new view model restarts the collection.
    LaunchedEffect(viewModel) {
        viewModel.sideEffectFlow.collect { sideEffect ->
            when (sideEffect) {
                is AudioVerificationViewModel.SideEffect.ShowToast -> context.showToast(sideEffect.message)
                AudioVerificationViewModel.SideEffect.BackPress -> navController.popBackStack()
                is AudioVerificationViewModel.SideEffect.NavigateToCreatorOnBoarding ->
                    navController.navigate(HomeRoutes.CreatorHome.OnBoardingScreen(sideEffect.pageSource)) {
                        // Popping up to the graph's own id with inclusive removes every entry.
                        // Back from the creator onboarding screen therefore cannot return here.
                        popUpTo(navController.graph.id) { inclusive = true }
                    }
                // Going home is posted to the app-level ConnectoViewModel rather than handled by
                // this screen's navController.
                AudioVerificationViewModel.SideEffect.NavigateToHome ->
                    connectoViewModel.postSideEffect(AppSideEffect.NavigateToCreatorHomeScreen)
            }
        }
    }

    // The content gets only a launch lambda, so the launcher and its result callback stay owned by
    // the route.
    AudioVerificationScreenContent(viewModel, onAskPermission = { permissionLauncher.launch(Manifest.permission.RECORD_AUDIO) })
}

@Composable
fun AudioVerificationScreenContent(viewModel: AudioVerificationViewModel, onAskPermission: () -> Unit) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    // The holder's value is updated on each recomposition. The observer is created once per
    // lifecycle owner, and through this holder it reads the current state rather than the state
    // from when the effect ran.
    val latestState = rememberUpdatedState(state)

    // A take in progress stops when the screen goes to the background.
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the lifecycle owner: if the owner changes, onDispose removes the old observer
    // before a new one is added. Leaving the screen also removes it.
    DisposableEffect(lifecycleOwner) {
        val observer = AudioVerificationPauseObserver(viewModel, latestState)
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    // The effect restarts whenever the flag changes, but it requests the permission only when the
    // flag is true. The change back to false does nothing.
    LaunchedEffect(state.askPermission) {
        if (state.askPermission) onAskPermission()
    }
    // System back goes to the same onBackPressed as the header's back arrow.
    BackHandler { viewModel.onBackPressed() }

    Column(
        modifier = Modifier.fillMaxSize().background(ComposeColor.White).systemBarsPadding().padding(bottom = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        BaseHeader(onBackClick = viewModel::onBackPressed, title = "Audio Verification")
        // weight(1f) gives the script all the height left over. A long script then scrolls while
        // the timer and buttons stay pinned at the bottom.
        Column(
            modifier = Modifier.weight(1f).fillMaxWidth().padding(horizontal = 16.dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Text("Hold the mic and read this aloud", color = ComposeColor.Slate, style = MaterialTheme.typography.bodyMedium)
            // loadState 1 shows the script and 0 shows a spinner. Any other value, for example -1
            // or 2, shows the failure text.
            when (state.loadState) {
                1 -> Text(state.scriptText, color = ComposeColor.Black, style = MaterialTheme.typography.titleMedium)
                0 -> CircularProgressIndicator(modifier = Modifier.size(32.dp), color = ComposeColor.Secondary)
                else -> Text("Failed to load.", color = ComposeColor.Gray, style = MaterialTheme.typography.bodySmall)
            }
        }
        HeightSpacer(16.dp)
        // showPlayer swaps the record button for the review controls: the take's duration,
        // Re-record and Submit.
        if (state.showPlayer) {
            Text(state.currentDurationForTimer, color = ComposeColor.Black, style = MaterialTheme.typography.titleMedium)
            HeightSpacer(16.dp)
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Clip comes before clickableRipple, so the ripple stays inside the shape. The
                // padding comes after it, so the whole padded area takes the tap.
                Text(
                    "Re-record",
                    modifier = Modifier.weight(1f).clip(ConnectoShapes.SquareShape)
                        .clickableRipple(onClick = { viewModel.resetRecording(false) }).padding(vertical = 12.dp),
                    color = ComposeColor.Secondary, textAlign = TextAlign.Center, style = MaterialTheme.typography.labelLarge
                )
                // The background is drawn before the clip with the same shape, so the filled shape
                // and the ripple bounds match.
                Text(
                    "Submit",
                    modifier = Modifier.weight(1f).background(ComposeColor.Secondary, ConnectoShapes.SquareShape)
                        .clip(ConnectoShapes.SquareShape)
                        .clickableRipple(onClick = {
                            viewModel.submit(state.name, state.dob, state.avatar, state.primaryLanguageId, state.secondaryLanguageId)
                        }).padding(vertical = 12.dp),
                    color = ComposeColor.White, textAlign = TextAlign.Center, style = MaterialTheme.typography.labelLarge
                )
            }
        } else {
            // While no take is under review, state.timer is shown instead of the take duration.
            Text(state.timer, color = ComposeColor.Black, style = MaterialTheme.typography.titleMedium)
            HeightSpacer(16.dp)
            // Press and hold records; releasing stops the take.
            Box(
                modifier = Modifier.size(100.dp)
                    .background(if (state.isRecordingInProgress) ComposeColor.Error else ComposeColor.Secondary, ConnectoShapes.SquareShape)
                    .clip(ConnectoShapes.SquareShape)
                    .pointerInput(viewModel) {
                        // onPress starts recording at touch-down, then suspends in tryAwaitRelease
                        // until the finger lifts or the gesture is cancelled. Its result is
                        // ignored, so a cancelled press also calls onPushToTalk(false) and ends
                        // the take. Keying pointerInput on the view model restarts detection if
                        // the instance changes.
                        detectTapGestures(onPress = {
                            viewModel.onPushToTalk(true)
                            tryAwaitRelease()
                            viewModel.onPushToTalk(false)
                        })
                    },
                contentAlignment = Alignment.Center
            ) {
                ImageComposable(modifier = Modifier.size(40.dp), id = R.drawable.ic_mic_white)
            }
            HeightSpacer(8.dp)
            // The label follows the same isRecordingInProgress flag as the box colour, which turns
            // to the error colour while recording.
            Text(
                if (state.isRecordingInProgress) "Recording..." else "Hold to record",
                color = ComposeColor.Gray, style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
