/*
 * Draws the creator onboarding flow in Compose from one CreatorOnBoardingState collected from
 * CreatorOnBoardingViewmodel. It shows a loading, error or offline view, then an
 * audio-verification stage, then a three-page pager: two tutorial-video steps and a community
 * step. User actions go straight to view model methods. The view model answers either by changing
 * the state, which recomposes these views, or by emitting side effects that the route collects to
 * scroll the pager or navigate. A full-screen video player covers the steps whenever the state
 * carries a video url, mirrors the player's progress and buffering, and reports opening, closing
 * and lifecycle pauses back to the view model. Progress is expressed as currentStep, whose values
 * 0, 1 and 2 match the pager pages, plus currentStepStatus and each step's buttonState.
 */
package com.fendelor.home.screens.creator.onboarding

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.dropShadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.shadow.Shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.media3.common.Player
import androidx.navigation.NavHostController
import com.fendelor.commonui.composable.ExoPlayerView
import com.fendelor.commonui.composable.HeightSpacer
import com.fendelor.commonui.composable.LottieView
import com.fendelor.commonui.composable.NoInternetState
import com.fendelor.commonui.composable.SomethingWentWrongState
import com.fendelor.commonui.composable.noRippleClickable
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.theme.getCaptionStyle
import com.fendelor.commonui.utility.extensions.clickableRipple
import com.fendelor.commonui.utility.extensions.drawGlow
import com.fendelor.commonui.utility.extensions.systemBarsPadding
import com.fendelor.home.R
import com.fendelor.home.viewmodel.creator.onboarding.CreatorOnBoardingState
import com.fendelor.home.viewmodel.creator.onboarding.CreatorOnBoardingViewmodel
import com.fendelor.home.viewmodel.creator.onboarding.StepData
import com.fendelor.home.viewmodel.creator.onboarding.VideoData
import com.fendelor.home.viewmodel.creator.onboarding.VideoPlayerData
import com.fendelor.home.viewmodel.creator.onboarding.screenName
import com.fendelor.utilities.extension.formatMinutesColonSeconds
import kotlinx.coroutines.delay

/**
 * Picks the body from state.loadingState and, when loaded, from the two audio flags.
 * isAudioCheckComplete is tested first, so an incomplete check shows the pending view even if
 * isAudioWaiting is also set. Any loadingState other than 0, 1, -2 or -1 leaves the padded box
 * empty. The player is composed after the box and draws nothing until videoPlayerData.url is
 * non-empty, so the step views stay composed while a video plays.
 */
@Composable
internal fun CreatorBoardingScreen(
    creatorOnBoardingViewmodel: CreatorOnBoardingViewmodel,
    state: CreatorOnBoardingState,
    pagerState: PagerState,
    pageSource: String
) {

    // Only passed to the back-press exit action below. It starts at 0 and is kept across
    // recompositions but not across leaving composition.
    val selectedVideoState = remember { mutableIntStateOf(0) }
    // Read during composition because LocalContext cannot be read inside the back handler's
    // callback.
    val context = LocalContext.current

    Box(
        Modifier
            .fillMaxSize()
            .background(ComposeColor.White)
            .systemBarsPadding()
            .padding(start = 20.dp, top = 64.dp, end = 20.dp, bottom = 32.dp),
        contentAlignment = Alignment.Center
    ) {

        // 0: loading, 1: loaded, -2: error, -1: no internet
        when (state.loadingState) {
            0 -> {
                CircularProgressIndicator(
                    color = ComposeColor.Secondary,
                    trackColor = ComposeColor.Transparent
                )
            }

            1 -> {
                if (state.isAudioCheckComplete.not()) {
                    AudioVerificationPending(
                        state, pageSource, creatorOnBoardingViewmodel
                    )
                } else if (state.isAudioWaiting) {
                    // Reached only once the check is complete while the view model still reports a
                    // wait.
                    AudioVerificationWaiting(creatorOnBoardingViewmodel)
                } else {
                    // Reached only when the check is complete and not waiting; this is the only
                    // branch that shows the step pager.
                    AudioVerificationSuccess(state, creatorOnBoardingViewmodel, pagerState)
                }
            }

            -2 -> {
                // Both failure views share the same retry, so the view model decides what to
                // reload; each fills the box and replaces everything else in it.
                SomethingWentWrongState(
                    modifier = Modifier.fillMaxSize(),
                    onRetry = creatorOnBoardingViewmodel::retry,
                )
            }

            -1 -> {
                NoInternetState(
                    modifier = Modifier.fillMaxSize(),
                    onRetry = creatorOnBoardingViewmodel::retry,
                )
            }
        }
    }

    val stepOneVideoData = state.stepOneData.videoData
    val stepTwoVideoData = state.stepTwoData.videoData
    // Title and subtitle follow the step that is open, not the video that was tapped. Step 0 uses
    // step one's player title, step 1 uses step two's, and any other step, such as 2 on the
    // community page, gives empty strings. The titles are keys as well as the step, so a reload
    // that changes a title updates the header.
    val title = remember(state.currentStep, stepOneVideoData.playerTitle, stepTwoVideoData.playerTitle) {
        when (state.currentStep) {
            0 -> stepOneVideoData.playerTitle
            1 -> stepTwoVideoData.playerTitle
            else -> ""
        }
    }
    val subTitle = remember(state.currentStep, stepOneVideoData.playerSubTitle, stepTwoVideoData.playerSubTitle) {
        when (state.currentStep) {
            0 -> stepOneVideoData.playerSubTitle
            1 -> stepTwoVideoData.playerSubTitle
            else -> ""
        }
    }
    // currentStep is passed as stepStatus, which the player only uses when logging the view; the
    // same view model is given as both viewmodel and controller.
    PlayerView(
        title,
        subTitle,
        state.currentStep,
        videoPlayerData = state.videoPlayerData,
        viewmodel = creatorOnBoardingViewmodel,
        controller = creatorOnBoardingViewmodel
    )

    // Enabled only while no video url is set, so while the player is open its own BackHandler
    // receives the press instead. The exit action is built on each press and invoked at once.
    BackHandler(enabled = state.videoPlayerData.url.isEmpty()) {
        BackPressExitAction(0, context, selectedVideoState).invoke()
    }
}

@Composable
internal fun CreatorOnBoardingRouteScreen(
    source: String,
    navHostController: NavHostController,
    viewModel: CreatorOnBoardingViewmodel = hiltViewModel()
) {

    // Collected with lifecycle awareness, so new states are not read while the route is below the
    // started state.
    val contentState by viewModel.state.collectAsStateWithLifecycle()

    // The initial page comes from currentStep, with negative values clamped to page 0, and is
    // applied only when the pager state is first created; later step changes move the pager
    // through side effects. The page count is fixed at 3 to match the three branches of the pager
    // content.
    val pagerState = rememberPagerState(
        initialPage = contentState.currentStep.coerceAtLeast(0),
        pageCount = { 3 }
    )

    CreatorBoardingScreen(
        viewModel, contentState, pagerState, source
    )


    // Composed beside the screen rather than inside a loaded branch, so side effects are collected
    // even while the loading or error views show.
    HandleCreatoronBoardingSideEffect(
        navHostController, viewModel, pagerState
    )

    // The view model loads the checklist itself; the route only hands it the page source. The
    // audio check is polled by the pending and waiting views.
    ApplyPageSource(viewModel, source)
}

@Composable
private fun HandleCreatoronBoardingSideEffect(
    navHostController: NavHostController,
    viewModel: CreatorOnBoardingViewmodel,
    pagerState: PagerState
) {
    // Read during composition because LocalContext cannot be read from inside the effect's
    // coroutine.
    val context = LocalContext.current
    // Keyed on the viewmodel, so collection restarts only if a different viewmodel instance is
    // passed. Page changes are launched in this effect's scope, so a newer side effect does not
    // cancel a running scroll.
    LaunchedEffect(viewModel) {
        // The effect's own coroutine scope is handed on, so any scroll the handler launches ends
        // with this effect, which is cancelled when the route leaves composition.
        val scope = this
        // Effects are handled in emission order by this single collector, each with the same
        // pager, context and nav controller.
        viewModel.sideEffectFlow.collect { effect ->
            HandleCreatoronBoardingSideEffect(effect, context, pagerState, scope, navHostController)
        }
    }
}

/**
 * Shows a static message with a tinted waiting icon, using the same glow, spacing and centring as
 * the pending view.
 */
@Composable
fun AudioVerificationWaiting(creatorOnBoardingViewmodel: CreatorOnBoardingViewmodel) {
    Column(
        Modifier
            .fillMaxWidth()
            .drawGlow(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        com.fendelor.commonui.composable.ImageComposable(
            Modifier.size(120.dp),
            R.drawable.ic_waiting,
            colorFilter = ColorFilter.tint(ComposeColor.Secondary)
        )
        Text(
            text ="This is taking longer than usual...",
            color = ComposeColor.Secondary,
            style = MaterialTheme.typography.titleLarge
        )
        Text(
            text ="Please open the app sometime later to finish onboarding",
            color = ComposeColor.Gray,
            style = MaterialTheme.typography.bodyMedium,
            textAlign = TextAlign.Center
        )
    }
    
    // One status check each time the waiting view enters composition.
    CheckAudioVerificationWaiting(creatorOnBoardingViewmodel)
}
/**
 * Plays a bundled Lottie animation from the assets path while the polling effect below runs; the
 * view stays until the state marks the check complete.
 */
@Composable
private fun AudioVerificationPending(
    contentState: CreatorOnBoardingState,
    text: String,
    viewmodel: CreatorOnBoardingViewmodel
) {
    Column(
        Modifier
            .fillMaxWidth()
            .drawGlow(), verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        LottieView(
            modifier = Modifier.size(120.dp),
            assetPath = "animations/creator_audio_verification.lottie"
        )
        Text(
            "Verifying your audio...",
            color = ComposeColor.Secondary,
            style = MaterialTheme.typography.titleLarge
        )
        Text(
            "Please wait, this should not take long.",
            color = ComposeColor.Gray,
            style = MaterialTheme.typography.bodyMedium
        )
    }

    // Checks the status ten seconds after each change of the polling counter, for as long as the
    // pending view stays composed.
    PollAudioVerification(contentState, viewmodel)
}

/**
 * Stacks the header, step indicators and pager in a centred column. The pager takes weight with
 * fill = false, so it gets at most the height left over by the header and footer and then fills
 * it. Pages 0 and 1 share StepContent and differ only in the step number and data; page 2 is the
 * community step. Swipes and scroll side effects both move the same pagerState.
 */
@Composable
private fun AudioVerificationSuccess(contentState: CreatorOnBoardingState,viewmodel: CreatorOnBoardingViewmodel,pagerState: PagerState) {

    Column(
        Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(
            Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text("Almost Done", style = MaterialTheme.typography.bodySmall, color = ComposeColor.Secondary)
            HeightSpacer(4.dp)
            Text("Let’s set you up!", style = MaterialTheme.typography.headlineLarge, color = ComposeColor.Secondary)
            HeightSpacer(4.dp)
            Text("Finish these quick steps to start earning", style = MaterialTheme.typography.bodyMedium, color = ComposeColor.Gray)
            HeightSpacer(24.dp)
            StepIndicators(contentState.currentStep,contentState.currentStepStatus)
            HeightSpacer(24.dp)
        }
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f, fill = false)
                .fillMaxHeight()
        ) { page ->
            Column(Modifier.fillMaxSize()) {
                when (page) {
                    // The number 1 appears in the button text as Watch Tutorial 1. The button
                    // forwards to onVideoButtonClick, while tapping the thumbnail plays that
                    // video's url directly.
                    0 -> StepContent(
                        1,
                        contentState.stepOneData,
                        viewmodel::onVideoButtonClick,
                        { viewmodel.playVideo(it.url) }
                    )
                    1 -> StepContent(
                        2,
                        contentState.stepTwoData,
                        viewmodel::onVideoButtonClick,
                        { viewmodel.playVideo(it.url) }
                    )
                    // AudioVerificationSuccessCheck is built on each recomposition of this page
                    // and passed as the callback StepThree runs on every resume.
                    2 -> StepThree(contentState.stepThreeData, viewmodel::joinWhatsAppGroup, AudioVerificationSuccessCheck(viewmodel))
                }
            }
        }
        // The footer appears as soon as the pager's currentPage reports page 2, so it can show
        // before a swipe has fully settled.
        if (pagerState.currentPage==2) Text("100% safe and private", color = ComposeColor.Success, style = MaterialTheme.typography.bodySmall, textAlign = TextAlign.Center)

        // Runs once each time the pager's current page changes, whether from a swipe or from
        // NavigateToPage, and reports the page's step with its button state. The button states
        // themselves are set by the view model as the steps are completed.
        LaunchedEffect(pagerState.currentPage) {
            // Any page past 1 maps to step three's data. contentState is not a key, so the logged
            // button state is the one current when the page changed, not later updates; for
            // example a buttonState of 2 is sent as the string 2.
            val stepData = when (pagerState.currentPage) {
                0 -> contentState.stepOneData
                1 -> contentState.stepTwoData
                else -> contentState.stepThreeData
            }
            viewmodel.onOnboardingScreenSeen(screenName(pagerState.currentPage), stepData.buttonState.toString())
        }
    }

}

/**
 * Draws three 24 dp bubbles at the start, centre and end of a box, over a row of two connectors,
 * all derived from currentStep and currentStepStatus. Steps before currentStep use the success
 * colours, steps after it use the outlined secondary look, and the current step follows its
 * status: 0 outlined, 1 filled secondary, anything else success. For currentStep 1 with status 0,
 * bubble one is green, bubbles two and three are outlined, the first connector is solid green and
 * the second is dashed.
 */
@Composable
private fun StepIndicators(
    currentStep: Int,
    currentStepStatus: Int
) {
    Box(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 42.dp),
        contentAlignment = Alignment.Center
    ) {
        // The connectors are placed first, so the bubbles added after them in the box are drawn on
        // top of the line ends.
        Row {
            // Connector between steps one and two: dashed secondary while currentStep is 0 or
            // less, solid success once step one is passed.
            StepConnector(
                Modifier
                    .weight(1f, fill = false)
                    .fillMaxWidth()
                    .padding(horizontal = 14.dp),
                if (currentStep <= 0) ComposeColor.Secondary else ComposeColor.Success,
                currentStep <= 0
            )
            // Connector between steps two and three: dashed secondary until currentStep reaches 2,
            // then solid success.
            StepConnector(
                Modifier
                    .weight(1f, fill = false)
                    .fillMaxWidth()
                    .padding(horizontal = 14.dp),
                if (currentStep > 1) ComposeColor.Success else ComposeColor.Secondary,
                currentStep < 2
            )
        }

        // Each triple holds the text, background and border colour of one step bubble
        val (stepOneTextColor, stepOneBackgroundColor, stepOneBorderColor) = remember(currentStepStatus, currentStep) {
            if (currentStep == 0) {
                when (currentStepStatus) {
                    0 -> Triple(ComposeColor.Secondary, ComposeColor.White, ComposeColor.Secondary)
                    1 -> Triple(ComposeColor.White, ComposeColor.Secondary, ComposeColor.Secondary)
                    else -> Triple(ComposeColor.White, ComposeColor.Success, ComposeColor.Success)
                }
            } else {
                Triple(ComposeColor.White, ComposeColor.Success, ComposeColor.Success)
            }
        }
        // Step two needs three cases because it sits in the middle: before it (currentStep 0 or
        // less) it is outlined, after it it uses success colours, and while current its status
        // decides.
        val (stepTwoTextColor, stepTwoBackgroundColor, stepTwoBorderColor) = remember(currentStep, currentStepStatus) {
            if (currentStep == 1) {
                when (currentStepStatus) {
                    0 -> Triple(ComposeColor.Secondary, ComposeColor.White, ComposeColor.Secondary)
                    1 -> Triple(ComposeColor.White, ComposeColor.Secondary, ComposeColor.Secondary)
                    else -> Triple(ComposeColor.White, ComposeColor.Success, ComposeColor.Success)
                }
            } else if (currentStep < 1) {
                Triple(ComposeColor.Secondary, ComposeColor.White, ComposeColor.Secondary)
            } else {
                Triple(ComposeColor.White, ComposeColor.Success, ComposeColor.Success)
            }
        }
        // No step comes after step three, so any currentStep other than 2 gives the outlined look.
        val (stepThreeTextColor, stepThreeBackgroundColor, stepThreeBorderColor) = remember(currentStepStatus, currentStep) {
            if (currentStep == 2) {
                when (currentStepStatus) {
                    0 -> Triple(ComposeColor.Secondary, ComposeColor.White, ComposeColor.Secondary)
                    1 -> Triple(ComposeColor.White, ComposeColor.Secondary, ComposeColor.Secondary)
                    else -> Triple(ComposeColor.White, ComposeColor.Success, ComposeColor.Success)
                }
            } else {
                Triple(ComposeColor.Secondary, ComposeColor.White, ComposeColor.Secondary)
            }
        }
        // shouldDraw chooses the number over the lock icon. Bubble one shows 1 only while
        // currentStep is 0 or less and its status is 0 or 1; once it is done or passed, the white
        // lock icon is drawn on the success colour instead.
        IndividualSteps(
            Alignment.CenterStart,
            currentStep <= 0 && currentStepStatus <= 1,
            "1",
            stepOneBackgroundColor,
            stepOneBorderColor,
            stepOneTextColor
        )
        // Bubble two shows its number when step two has not been reached, or while it is current
        // with status 0 or 1. currentStep 1 with status 2, or any later step, gives the icon.
        IndividualSteps(
            Alignment.Center,
            currentStep < 1 || currentStep <= 1 && currentStepStatus <= 1,
            "2",
            stepTwoBackgroundColor,
            stepTwoBorderColor,
            stepTwoTextColor
        )
        // Bubble three follows the same rule: it shows its number up to currentStep 1, and on step
        // 2 only while the status is 0 or 1.
        IndividualSteps(
            Alignment.CenterEnd,
            currentStep < 2 || currentStep <= 2 && currentStepStatus <= 1,
            "3",
            stepThreeBackgroundColor,
            stepThreeBorderColor,
            stepThreeTextColor
        )
    }
}

/**
 * Full-screen overlay for the view model's player. It only draws controls and forwards taps; every
 * playback value it shows comes from videoPlayerData. It draws nothing while the url is empty, so
 * setting and clearing the url in the view model opens and closes it. The layers inside the box
 * are checked in order: the error overlay takes precedence over the buffering spinner, which takes
 * precedence over the controls.
 */
@Composable
private fun PlayerView(
    title: String,
    subTitle: String,
    stepStatus: Int,
    videoPlayerData: VideoPlayerData,
    viewmodel: CreatorOnBoardingViewmodel,
    controller: CreatorOnBoardingViewmodel
) {
    if (videoPlayerData.url.isNotEmpty()) {
        // Both flags live inside the url check, so they are discarded when the player closes and
        // start true again at each opening: the spinner shows until the buffering callbacks clear
        // it, and the controls start visible.
        val shouldShowLoadingScreen = remember { mutableStateOf(true) }
        val shouldPlayVideo = remember { mutableStateOf(true) }
        val activity = LocalActivity.current
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(ComposeColor.Black, RectangleShape)
                .noRippleClickable {
                    // A tap anywhere on the black area toggles whether the controls are drawn; the
                    // play and pause icon has its own click handler.
                    shouldPlayVideo.value = !shouldPlayVideo.value
                },
            contentAlignment = Alignment.Center
        ) {
            ExoPlayerView(viewmodel.player)
            // Retry on this overlay goes to retryPlayer. The top bar is composed after it in the
            // same box, so back and full screen stay drawn above the overlay.
            if (videoPlayerData.isError) {
                Column(
                    Modifier
                        .fillMaxSize()
                        .background(ComposeColor.Overlay, RectangleShape),
                    verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        "Failed to load, please try again.",
                        color = ComposeColor.White,
                        style = MaterialTheme.typography.titleMedium
                    )
                    Text(
                        "Retry",
                        color = ComposeColor.White,
                        modifier = Modifier
                            .border(1.dp, ComposeColor.White, ConnectoShapes.Square)
                            .padding(12.dp, 8.dp)
                            .clickableRipple(
                                onClick = controller::retryPlayer
                            )
                    )
                }
            } else if (shouldShowLoadingScreen.value) {
                CircularProgressIndicator(
                    modifier = Modifier.size(64.dp), color = ComposeColor.Secondary,
                    trackColor = ComposeColor.Transparent
                )
            } else if (shouldPlayVideo.value) {
                // The icon shows pause while playing and play otherwise, and is recomputed only
                // when isPlaying changes.
                val playPauseIcon = remember(videoPlayerData.isPlaying) {
                    if (videoPlayerData.isPlaying) R.drawable.ic_video_pause else R.drawable.ic_video_play
                }
                com.fendelor.commonui.composable.ImageComposable(
                    Modifier
                        .size(60.dp)
                        .dropShadow(
                            RectangleShape,
                            Shadow(radius = 16.dp, spread = 44.dp, color = ComposeColor.Black)
                        )
                        .clickableRipple(onClick = PlayerViewPlayPauseAction(controller)),
                    playPauseIcon
                )
                Column(
                    Modifier
                        .navigationBarsPadding()
                        .padding(16.dp, 32.dp)
                        .align(Alignment.BottomCenter),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Progress is currentDuration divided by totalDuration, guarded against a zero
                    // or negative total; for example, 30000 of 120000 gives 0.25. With the stop
                    // indicator emptied and gapSize at 0, the bar is drawn as a plain track.
                    LinearProgressIndicator(
                        progress = {
                            if (videoPlayerData.totalDuration > 0L) {
                                videoPlayerData.currentDuration.toFloat() / videoPlayerData.totalDuration
                            } else {
                                0f
                            }
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(ConnectoShapes.Square)
                            .height(4.dp),
                        color = ComposeColor.Secondary,
                        trackColor = ComposeColor.Silver,
                        strokeCap = StrokeCap.Square,
                        gapSize = 0.dp,
                        drawStopIndicator = {}
                    )
                    // The elapsed time is hidden until both durations are non-zero, so nothing
                    // shows before the player reports a position and a length.
                    if (videoPlayerData.currentDuration != 0L && videoPlayerData.totalDuration != 0L) {
                        Text(
                            videoPlayerData.currentDuration.formatMinutesColonSeconds(),
                            color = ComposeColor.White,
                            style = MaterialTheme.typography.titleMedium
                        )
                    }
                }
            }
            Row(
                Modifier
                    .fillMaxWidth()
                    .statusBarsPadding()
                    .align(Alignment.TopCenter)
                    .padding(16.dp, 12.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                com.fendelor.commonui.composable.ImageComposable(
                    Modifier
                        .size(24.dp)
                        .clickableRipple(onClick = PlayerDismissAction(controller, videoPlayerData, activity, 0)),
                    R.drawable.ic_arrow_left,
                    colorFilter = ColorFilter.tint(ComposeColor.White)
                )
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(2.dp)
                ) {
                    Text(
                        title,
                        color = ComposeColor.White,
                        style = MaterialTheme.typography.titleLarge
                    )
                    Text(
                        subTitle,
                        color = ComposeColor.Silver,
                        style = MaterialTheme.typography.labelMedium
                    )
                }
                com.fendelor.commonui.composable.ImageComposable(
                    Modifier
                        .statusBarsPadding()
                        .padding(top = 12.dp, end = 16.dp)
                        .size(24.dp)
                        .clickableRipple(onClick = PlayerFullScreenAction(activity)),
                    R.drawable.ic_full_screen,
                    colorFilter = ColorFilter.tint(ComposeColor.White)
                )
            }

            // Captured when the player opens; the lifecycle observer below is registered on this
            // owner.
            val lifecycleOwner = LocalLifecycleOwner.current

            // Re-registered for each url. The spinner follows the player's buffering callbacks, and
            // play, pause, end and error reach the view model.
            LaunchedEffect(videoPlayerData.url) {
                observePlayerCallbacks(viewmodel, viewmodel, videoPlayerData, shouldShowLoadingScreen)
            }

            // The watched progress is read from the player while this url stays open.
            LaunchedEffect(videoPlayerData.url) {
                runTimerUpdates(controller)
            }

            // Hides the controls five seconds after they appear. Tapping again changes the key,
            // which restarts the timer.
            LaunchedEffect(shouldPlayVideo.value) {
                hideControlsAfterDelay(shouldPlayVideo)
            }

            // Pauses through the controller when the host lifecycle pauses during playback, and
            // plays again when it resumes. On dispose the observer is removed and the player
            // cleared, so closing the video releases it.
            val isPlaying by rememberUpdatedState(videoPlayerData.isPlaying)
            // Keyed on Unit, so the observer is added once per opening, and the url given to
            // onVideoCloseClick is the one current when the effect started. The observer is
            // created once and reads isPlaying through rememberUpdatedState, so it always sees the
            // latest value. pausedHere ensures a resume only restarts playback that this observer
            // paused, so a video already paused by the user stays paused.
            DisposableEffect(Unit) {
                var pausedHere = false
                val observer = LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_PAUSE && isPlaying) {
                        pausedHere = true
                        // The same play-pause action is invoked for both the lifecycle pause and
                        // the later resume.
                        PlayerViewPlayPauseAction(controller).invoke()
                    } else if (event == Lifecycle.Event.ON_RESUME && pausedHere) {
                        pausedHere = false
                        PlayerViewPlayPauseAction(controller).invoke()
                    }
                }
                lifecycleOwner.lifecycle.addObserver(observer)

                onDispose {
                    lifecycleOwner.lifecycle.removeObserver(observer)
                    // Runs when the url becomes empty and the player leaves composition, and also
                    // if the whole screen is disposed while a video is open.
                    controller.onVideoCloseClick(videoPlayerData.url)
                }
            }

            // Registered inside the open player while the screen's own handler is disabled, so
            // back presses reach this dismiss action, which is built with 1 where the top-bar
            // arrow uses 0.
            BackHandler(onBack = PlayerDismissAction(controller, videoPlayerData, activity, 1))
        }

        // Logged once per opening of the player, with the step's screen name.
        LaunchedEffect(Unit) {
            // stepStatus is the currentStep passed by the screen, read once when the player opens.
            reportVideoSeen(controller, stepStatus, videoPlayerData)
        }
    }
}

/**
 * The BoxScope receiver lets each bubble align itself inside the indicator box. chainColor fills
 * the circle and clickColor draws its 1 dp border. textColor applies only to the number; the lock
 * icon is always tinted white.
 */
@Composable
fun BoxScope.IndividualSteps(
    alignment: Alignment,
    shouldDraw: Boolean,
    step: String,
    chainColor: Color,
    clickColor: Color,
    textColor: Color
) {
    Box(
        modifier = Modifier
            .size(24.dp)
            .background(chainColor, CircleShape)
            .border(1.dp, clickColor, CircleShape)
            .align(alignment),
        contentAlignment = Alignment.Center
    ) {
        if (shouldDraw) {
            Text(
                step,
                color = textColor,
                style = getCaptionStyle()
            )
        } else {
            com.fendelor.commonui.composable.ImageComposable(
                Modifier.size(12.dp).align(Alignment.Center),
                R.drawable.ic_step_locked,
                colorFilter = ColorFilter.tint(ComposeColor.White)
            )
        }
    }
}

/**
 * The ColumnScope receiver lets the video list take weight 1f, so the button and hint keep their
 * height at the bottom of the page while the list gets the rest. The list holds a single video
 * item. onClick drives the step button, and controller receives the tapped VideoData.
 */
@Composable
private fun ColumnScope.StepContent(
    onboardingStep: Int,
    stepData: StepData,
    onClick: () -> Unit,
    controller: (VideoData) -> Unit,
) {
    LazyColumn(
        Modifier.weight(1f),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        item {
            VideoItem(stepData.videoData,controller)
        }
    }
    HeightSpacer(12.dp)
    StepActionButton(onboardingStep,stepData.buttonState,onClick)
    HeightSpacer(8.dp)
    // The hint stays until the step's button state reaches 2, the state in which the button reads
    // Proceed.
    if (stepData.buttonState != 2) {
        Text(
            "Complete watching the video to go to next step.",
            color = ComposeColor.Secondary,
            style = MaterialTheme.typography.labelMedium
        )
    }
}

/**
 * The whole card, thumbnail and title together, is one click target that passes this VideoData
 * back. The thumbnail is cropped to 180 dp high and darkened by a shade box sized to match it,
 * with the play icon centred on top.
 */
@Composable
fun VideoItem(
    videoData: VideoData,
    onVideoClick: (VideoData) -> Unit
) {
    Row(
        Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        Column(
            Modifier
                .weight(1f)
                .fillMaxWidth()
                .clickableRipple(onClick = { onVideoClick(videoData) })
                .background(ComposeColor.Surface, ConnectoShapes.MediumLarge)
                .clip(ConnectoShapes.MediumLarge),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                com.fendelor.commonui.composable.ImageComposable(
                    Modifier.height(180.dp).fillMaxWidth(), videoData.thumbnail,
                    contentScale = ContentScale.Crop
                )
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .background(
                            ComposeColor.ShadowDark,
                            ConnectoShapes.Thumbnail
                        )
                )
                com.fendelor.commonui.composable.ImageComposable(
                    Modifier
                        .size(40.dp),
                    R.drawable.ic_video_play
                )
            }
            Text(
                videoData.videoTitle,
                color = ComposeColor.Secondary,
                style = MaterialTheme.typography.titleSmall,
                modifier = Modifier.padding(4.dp, 12.dp)
            )
        }
    }
}

@Composable
private fun StepThree(stepData: StepData, onClick: () -> Unit, context: () -> Unit) {
    Column(
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text("Join the Community",color = ComposeColor.Gray, style = MaterialTheme.typography.titleLarge)
        Text("Do not miss out on exciting updates!", color = ComposeColor.Slate, style = MaterialTheme.typography.bodyLarge, textAlign = TextAlign.Center)
    }
    com.fendelor.commonui.composable.ImageComposable(Modifier.size(120.dp), R.drawable.ic_community)
    HeightSpacer(2.dp)
    when (stepData.buttonState) {
        0 -> {
            Text(
                "Join Group",
                modifier = Modifier
                    .width(180.dp)
                    .background(ComposeColor.Secondary, ConnectoShapes.Square)
                    .clickableRipple(onClick = onClick)
                    .padding(vertical = 12.dp),
                color = ComposeColor.White,
                style = MaterialTheme.typography.titleMedium,
                textAlign = TextAlign.Center
            )
        }
        1, 3 -> {
            Box(
                Modifier
                    .width(180.dp)
                    .clip(ConnectoShapes.Square)
                    .background(ComposeColor.Silver, ConnectoShapes.Square)
                    .padding(vertical = 12.dp),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    color = ComposeColor.White,
                    strokeWidth = 2.dp,
                    trackColor = ComposeColor.Transparent
                )
            }
        }
        2 -> {
            Text(
                "Start Earning Now",
                modifier = Modifier
                    .width(180.dp)
                    .border(1.dp, ComposeColor.Secondary, ConnectoShapes.Square)
                    .clip(ConnectoShapes.Square)
                    .clickableRipple(onClick = onClick)
                    .padding(vertical = 12.dp),
                textAlign = TextAlign.Center,
                color = ComposeColor.Secondary,
                style = MaterialTheme.typography.titleMedium
            )
        }
    }
    HeightSpacer(2.dp)
    val lifecycleOwner = LocalLifecycleOwner.current
    LaunchedEffect(Unit) {
        // repeatOnLifecycle runs the block on each entry to RESUMED and cancels it on leaving. The
        // callback therefore runs again every time the host resumes while this page is composed,
        // and the loop ends when the page leaves composition.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            context()
        }
    }
}

/**
 * Numbers each line from 1 in a small square badge; an empty list leaves only the heading.
 */
@Composable
fun VideoSummary(script: List<String>) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(ComposeColor.Background, ConnectoShapes.Card)
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text("Video Summary", color = ComposeColor.Gray, style = MaterialTheme.typography.titleMedium)
        script.forEachIndexed { index, text ->
            Row(
                Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier
                        .size(24.dp)
                        .background(ComposeColor.White, ConnectoShapes.Square),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = (index + 1).toString(),
                        color = ComposeColor.Secondary,
                        textAlign = TextAlign.Center,
                        style = getCaptionStyle()
                    )
                }
                Text(
                    text,
                    color = ComposeColor.Slate,
                    style = MaterialTheme.typography.bodyLarge
                )
            }
        }
    }
}

/**
 * currentStatus is the step number shown in Watch Tutorial N, and stepStatus picks the look: 2
 * gives an outlined Proceed button, 1 a filled Continue Watching button, and any other value a
 * filled Watch Tutorial button. For step 2 with status 0, the text reads Watch Tutorial 2.
 */
@Composable
fun StepActionButton(currentStatus: Int, stepStatus: Int, onClick: () -> Unit) {
    val (backgroundColor,borderColor,textColor) = remember(stepStatus) {
        if (stepStatus == 2) {
            Triple(ComposeColor.White,ComposeColor.Secondary,ComposeColor.Secondary)
        } else {
            Triple(ComposeColor.Secondary,ComposeColor.Secondary,ComposeColor.White)
        }
    }
    val text = when (stepStatus) {
        1 -> {
            "Continue Watching"
        }
        2 -> {
            "Proceed"
        }
        else -> {
            "Watch Tutorial $currentStatus"
        }
    }
    Text(
        text,
        modifier = Modifier
            .fillMaxWidth()
            .background(backgroundColor, ConnectoShapes.Square)
            .border(1.dp, borderColor, ConnectoShapes.Square)
            .clickableRipple(onClick = onClick)
            .padding(vertical = 12.dp),
        color = textColor,
        style = MaterialTheme.typography.titleMedium,
        textAlign = TextAlign.Center
    )
}

/**
 * Draws a horizontal line across the canvas at half its height. When enabled, the line is dashed
 * with 16 on and 20 off; otherwise it is solid. The stroke width and dash lengths are raw canvas
 * pixels, not dp, so they do not scale with screen density.
 */
@Composable
private fun StepConnector(
    modifier: Modifier,
    color: Color,
    enabled: Boolean,
    dashOn :Float = 16f,
    dashOff:Float = 20f,
    strokeWidth: Float = 4f
) {
    Canvas(modifier) {
        drawLine(
            color = color,
            start = Offset(0f, size.height / 2),
            end = Offset(size.width, size.height / 2),
            strokeWidth = strokeWidth,
            pathEffect = if (enabled) PathEffect.dashPathEffect(floatArrayOf(dashOn, dashOff)) else null
        )
    }
}
