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
import com.fendelor.commonui.theme.captionStyle
import com.fendelor.commonui.utility.extensions.clickableRipple
import com.fendelor.commonui.utility.extensions.drawGlow
import com.fendelor.commonui.utility.extensions.systemBarsPadding
import com.fendelor.home.R
import com.fendelor.home.viewmodel.creator.onboarding.CreatorOnBoardingState
import com.fendelor.home.viewmodel.creator.onboarding.CreatorOnBoardingViewmodel
import com.fendelor.home.viewmodel.creator.onboarding.StepData
import com.fendelor.home.viewmodel.creator.onboarding.VideoData
import com.fendelor.home.viewmodel.creator.onboarding.VideoPlayerData
import com.fendelor.utilities.extension.formatMinutesColonSeconds
import kotlinx.coroutines.delay

@Composable
internal fun CreatorBoardingScreen(
    creatorOnBoardingViewmodel: CreatorOnBoardingViewmodel,
    state: CreatorOnBoardingState,
    pagerState: PagerState,
    pageSource: String
) {

    val selectedVideoState = remember { mutableIntStateOf(0) }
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
                // Pending wins over waiting: isAudioWaiting is only looked at once the audio check
                // has completed.
                if (state.isAudioCheckComplete.not()) {
                    AudioVerificationPending(
                        state, pageSource, creatorOnBoardingViewmodel
                    )
                } else if (state.isAudioWaiting) {
                    AudioVerificationWaiting(creatorOnBoardingViewmodel)
                } else {
                    AudioVerificationSuccess(state, creatorOnBoardingViewmodel, pagerState)
                }
            }

            -2 -> {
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
    // currentStep 2 has no video, so the player title and subtitle fall back to empty strings
    // there.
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
    // Drawn after the Box so it covers the whole screen. It composes nothing while the video url
    // is empty.
    PlayerView(
        title,
        subTitle,
        state.currentStep,
        videoPlayerData = state.videoPlayerData,
        viewmodel = creatorOnBoardingViewmodel,
        controller = creatorOnBoardingViewmodel
    )

    // Enabled only while no video is open. With a video open, PlayerView's own BackHandler takes
    // back presses and dismisses the player instead.
    BackHandler(enabled = state.videoPlayerData.url.isEmpty()) {
        BackPressExitAction(context = context, finish = {
            selectedVideoState.intValue = it
        })
    }
}

@Composable
internal fun CreatorOnBoardingRouteScreen(
    source: String,
    navHostController: NavHostController,
    viewModel: CreatorOnBoardingViewmodel = hiltViewModel()
) {

    val contentState by viewModel.state.collectAsStateWithLifecycle()

    // The page count is fixed at 3 to match pages 0..2 of the pager. initialPage is read only when
    // the state is first created, so later step changes reach the pager through
    // ChangeOnBoardingStep.
    val pagerState = rememberPagerState(
        initialPage = contentState.currentStep,
        pageCount = { 3 }
    )

    CreatorBoardingScreen(
        viewModel, contentState, pagerState, source
    )


    HandleCreatoronBoardingSideEffect(
        navHostController, viewModel, pagerState
    )

    // Reloads the screen every CONST_VALUE.duration for as long as this route is composed. The
    // loop is cancelled when the route leaves composition.
    LaunchedEffect(Unit) {
        while (true) {
            viewModel.execute(CreatorOnBoardingIntent.LoadScreen(isFromLoading = -1,screenSource = source))
            // Only notification and deep-link entries also refresh the creator status on each
            // tick.
            if (source==Source.NOTIFICATION.value || source==Source.DEEP_LINK.value){
                viewModel.refreshCreatorStatus()
            }
            delay(CONST_VALUE.duration)
        }
    }
}

@Composable
private fun HandleCreatoronBoardingSideEffect(
    navHostController: NavHostController,
    viewModel: CreatorOnBoardingViewmodel,
    pagerState: PagerState
) {
    val context = LocalContext.current
    // Keyed on the viewmodel, so collection restarts only if a different viewmodel instance is
    // passed.
    LaunchedEffect(viewModel) {
        viewModel.effect.collect { effect ->
            when (effect) {
                is CreatorOnBoardingSideEffect.ChangeOnBoardingStep -> {
                    // Changing the page this way also triggers the currentPage effect in
                    // AudioVerificationSuccess.
                    pagerState.animateScrollToPage(effect.step)
                }

                CreatorOnBoardingSideEffect.NavigateToNextScreen -> {
                    // popUpTo with inclusive removes the onboarding destination, so back from the
                    // creator screen does not return here. launchSingleTop stops a second copy if
                    // the effect arrives twice.
                    navHostController.navigate(Route.CreatorScreen.value) {
                        popUpTo(Route.CreatorBoarding.value) { inclusive = true }
                        launchSingleTop = true
                    }
                }

                is CreatorOnBoardingSideEffect.ShowError -> {
                    Toast.makeText(context, effect.message, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}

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
    
    // Polls at five times the normal interval, and the first refresh comes only after that delay,
    // not at once.
    LaunchedEffect(Unit) {
        while (true) {
            delay(5*CONST_VALUE.duration)
            creatorOnBoardingViewmodel.refreshCreatorStatus()
        }
    }
}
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
            assetName = "animations/creator_audio_verification.lottie"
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

    // Runs again whenever pollingCounter changes and refreshes on every sixth value (6, 12,
    // 18...). Zero is skipped even though 0 % 6 == 0.
    LaunchedEffect(contentState.pollingCounter) {
        if (contentState.pollingCounter > 0 && contentState.pollingCounter % 6 == 0) {
            viewmodel.refreshCreatorStatus()
        }
        delay(CONST_VALUE.duration)
    }

    // Refreshes at once, then once per CONST_VALUE.duration for as long as the pending view stays
    // composed. The loop is cancelled when the state moves to waiting or success.
    LaunchedEffect(Unit) {
        while (true) {
            viewmodel.refreshCreatorStatus()
            delay(CONST_VALUE.duration)
        }
    }
}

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
                    0 -> StepContent(
                        1,
                        contentState.stepOneData,
                        viewmodel::startFirstOnBoarding,
                        viewmodel::playTutorial
                    )
                    1 -> StepContent(
                        2,
                        contentState.stepTwoData,
                        viewmodel::startSecondOnBoarding,
                        viewmodel::playTutorial
                    )
                    2 -> StepThree(contentState.stepThreeData, viewmodel::getStartedForCreator,viewmodel::confirmSocialMediaJoined)
                }
            }
        }
        // Shown only on the third page.
        if (pagerState.currentPage==2) Text("100% safe and private", color = ComposeColor.Success, style = MaterialTheme.typography.bodySmall, textAlign = TextAlign.Center)

        // Runs once each time the pager's current page changes, whether from a swipe or from
        // ChangeOnBoardingStep. confirmStepStatus takes the 1-based step, so page 0 sends 1.
        // Analytics fire only when that page's button state is not already 1, so revisiting a page
        // already in state 1 does not log it again.
        LaunchedEffect(pagerState.currentPage) {
            viewmodel.confirmStepStatus((pagerState.currentPage+1))
            if (pagerState.currentPage>1) {
                if (contentState.stepThreeData.buttonState!=1) {
                    viewmodel.callAnalytics(name = "Creator Onboarding Page Viewed")
                }
                viewmodel.changeStepThreeState(1)
            } else if (pagerState.currentPage>0) {
                if (contentState.stepTwoData.buttonState!=1) {
                    viewmodel.callAnalytics(name = "Creator Onboarding Page Viewed")
                }
                // Step two becomes active (1) only once step one's button state is 2; otherwise it
                // is reset to 0.
                viewmodel.changeStepTwoState(if (contentState.stepOneData.buttonState==2) 1 else 0)
            } else {
                if (contentState.stepOneData.buttonState!=1) {
                    viewmodel.callAnalytics(name = "Creator Onboarding Page Viewed")
                }
                viewmodel.changeStepOneState(1)
            }
        }
    }

}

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
        Row {
            // The first connector is dashed in Secondary while on step 0 and turns solid Success
            // once past it. The second stays dashed until currentStep is above 1.
            StepConnector(
                Modifier
                    .weight(1f, fill = false)
                    .fillMaxWidth()
                    .padding(horizontal = 14.dp),
                if (currentStep <= 0) ComposeColor.Secondary else ComposeColor.Success,
                currentStep <= 0
            )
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
            // Each triple is ordered text, background, border. On its own step a bubble is
            // outlined at status 0, filled Secondary at 1 and filled Success after that. Earlier
            // steps are filled Success and later steps are outlined.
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
        IndividualSteps(
            Alignment.CenterStart,
            currentStep <= 0 && currentStepStatus <= 1,
            "1",
            stepOneBackgroundColor,
            stepOneBorderColor,
            stepOneTextColor
        )
        IndividualSteps(
            Alignment.Center,
            currentStep < 1 || currentStep <= 1 && currentStepStatus <= 1,
            "2",
            stepTwoBackgroundColor,
            stepTwoBorderColor,
            stepTwoTextColor
        )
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

@Composable
private fun PlayerView(
    title: String,
    subTitle: String,
    stepStatus: Int,
    videoPlayerData: VideoPlayerData,
    viewmodel: CreatorOnBoardingViewmodel,
    controller: CreatorOnBoardingViewmodel
) {
    // The whole player lives under this check. Clearing the url disposes it, which runs onDispose
    // and clears the player.
    if (videoPlayerData.url.isNotEmpty()) {
        val shouldShowLoadingScreen = remember { mutableStateOf(true) }
        val shouldPlayVideo = remember { mutableStateOf(true) }
        val activity = LocalActivity.current
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(ComposeColor.Black, RectangleShape)
                .noRippleClickable {
                    // shouldPlayVideo only decides whether the play/pause button and progress bar
                    // are shown. Tapping toggles them and does not start or stop playback.
                    shouldPlayVideo.value = !shouldPlayVideo.value
                },
            contentAlignment = Alignment.Center
        ) {
            ExoPlayerView(viewmodel.exoPlayer.getPlayer())
            // Precedence: the error overlay hides everything else, then the loading spinner, then
            // the controls.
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
                        .clickableRipple(onClick = controller::onPlayPauseClick),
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
                    LinearProgressIndicator(
                        progress = {
                            if (videoPlayerData.duration > 0L) {
                                videoPlayerData.currentPosition.toFloat() / videoPlayerData.duration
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
                    // The elapsed time is hidden at position 0 or while the duration is still 0.
                    if (videoPlayerData.currentPosition != 0L && videoPlayerData.duration != 0L) {
                        Text(
                            videoPlayerData.currentPosition.formatMinutesColonSeconds(),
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
                        .clickableRipple(onClick = {
                            PlayerDismissAction(controller, videoPlayerData = videoPlayerData, activity = activity)
                        }),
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
                        .clickableRipple(onClick = {
                            PlayerFullScreenAction(controller, videoPlayerData = videoPlayerData, activity = activity)
                        }),
                    R.drawable.ic_full_screen,
                    colorFilter = ColorFilter.tint(ComposeColor.White)
                )
            }

            val lifecycleOwner = LocalLifecycleOwner.current

            // Re-registered for each url. The spinner is cleared on STATE_READY and is never set
            // back to true while this player stays composed.
            LaunchedEffect(videoPlayerData.url) {
                viewmodel.exoPlayer.listenPlaybackState {
                    if (it == Player.STATE_READY) {
                        shouldShowLoadingScreen.value = false
                    }
                }
            }

            LaunchedEffect(videoPlayerData.url) {
                controller.preparePlayer()
            }

            // Hides the controls one CONST_VALUE.duration after they appear. Tapping again changes
            // the key, which restarts the timer.
            LaunchedEffect(shouldPlayVideo.value) {
                if (shouldPlayVideo.value) {
                    delay(CONST_VALUE.duration)
                    shouldPlayVideo.value = false
                }
            }

            // Pauses through the controller when the host lifecycle pauses during playback. On
            // dispose the observer is removed and the player cleared, so closing the video
            // releases it.
            DisposableEffect(Unit) {
                val observer = LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_PAUSE && videoPlayerData.isPlaying) {
                        controller.onPlayPauseClick()
                    }
                }
                lifecycleOwner.lifecycle.addObserver(observer)

                onDispose {
                    lifecycleOwner.lifecycle.removeObserver(observer)
                    controller.exoPlayer.clearPlayer()
                }
            }

            BackHandler(onBack = {
                PlayerDismissAction(controller, videoPlayerData = videoPlayerData, activity = activity)
            })
        }

        // Logged once per opening of the player. The step is sent 1-based, so currentStep 0
        // becomes "1".
        LaunchedEffect(Unit) {
            controller.callAnalytics(
                name = "Creator Onboarding Video Played",
                data = bundleOf(
                    "step" to "${stepStatus + 1}"
                )
            )
        }
    }
}

/**
 * chainColor fills the circle and clickColor draws its border. shouldDraw picks the step number
 * over the white lock icon.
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
                style = captionStyle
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

@Composable
private fun ColumnScope.StepContent(
    onboardingStep: Int,
    stepData: StepData,
    onClick: () -> Unit,
    controller: (VideoData) -> Unit,
) {
    // weight(1f) gives the list the remaining height, so the button and hint stay pinned below it.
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
    // The hint disappears once the step's button state reaches 2.
    if (stepData.buttonState != 2) {
        Text(
            "Complete watching the video to go to next step.",
            color = ComposeColor.Secondary,
            style = MaterialTheme.typography.labelMedium
        )
    }
}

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
    // Button state 0 offers joining, 1 and 3 show a spinner, and 2 offers starting to earn. Any
    // other value draws no button.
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
    // Calls the confirm callback each time the lifecycle reaches RESUMED, for example after coming
    // back from another app. It is cancelled whenever the lifecycle drops below RESUMED.
    LaunchedEffect(Unit) {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            context()
        }
    }
}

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
                        style = captionStyle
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

@Composable
fun StepActionButton(currentStatus: Int, stepStatus: Int, onClick: () -> Unit) {
    // State 2 is drawn outlined; every other state is filled Secondary.
    val (backgroundColor,borderColor,textColor) = remember(stepStatus) {
        if (stepStatus == 2) {
            Triple(ComposeColor.White,ComposeColor.Secondary,ComposeColor.Secondary)
        } else {
            Triple(ComposeColor.Secondary,ComposeColor.Secondary,ComposeColor.White)
        }
    }
    // Status 0 or any unknown value shows the step number, for example "Watch Tutorial 1".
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

@Composable
private fun StepConnector(
    modifier: Modifier,
    color: Color,
    enabled: Boolean,
    dashOn :Float = 16f,
    dashOff:Float = 20f,
    strokeWidth: Float = 4f
) {
    // enabled means dashed: 16 px on and 20 px off. When disabled the line is solid, drawn across
    // the vertical middle of the canvas.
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
