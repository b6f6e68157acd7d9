/*
 * Shows a three-page pager of steps that a creator goes through before going online for audio
 * calls. The view model owns the current step, and the pager follows it instead of driving it. The
 * screen draws a background, a back arrow, a header, the pager and one action button, and it sends
 * back presses and button taps to the view model. A second composable collects the view model's
 * side-effect flow and turns each effect into a toast or a navigation call. Both composables
 * default to hiltViewModel(), so they act on the same instance only when they resolve it from the
 * same ViewModelStoreOwner.
 */
package com.fendelor.audiocall.screens.creator

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.fendelor.audiocall.R
import com.fendelor.audiocall.viewmodel.creator.CreatorGoOnlineStepsViewModel
import com.fendelor.commonui.composable.HeightSpacer
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.extensions.clickableRipple
import com.fendelor.data.sideEffect.CreatorGoOnlineStepsSideEffect
import com.fendelor.navigation.routes.CallRoutes
import com.fendelor.navigation.routes.HomeRoutes
import com.fendelor.utilities.extension.showToast

@Composable
fun CreatorGoOnlineSteps(model: CreatorGoOnlineStepsViewModel = hiltViewModel()) {
    // Collection pauses while the lifecycle is below STARTED, and every new state value recomposes
    // the screen.
    val stepState by model.state.collectAsStateWithLifecycle()
    // Create a pager state to control page navigation.
    val pagerState = rememberPagerState(initialPage = 0, pageCount = { 3 })

    // The screen height in dp is passed to every page as maxSize, so each step can size its
    // content against the screen instead of against the pager's bounds.
    val screenHeightDp = LocalConfiguration.current.screenHeightDp

    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // Background image
        ImageComposable(
            modifier = Modifier
                .fillMaxSize()
                .align(Alignment.TopStart),
            image = R.drawable.bg_1,
            contentScale = ContentScale.Crop
        )

        // Back button, header and step content
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 16.dp, top = 48.dp, end = 16.dp, bottom = 48.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Back button
            ImageComposable(
                modifier = Modifier
                    .size(24.dp)
                    .align(Alignment.Start)
                    .clickableRipple { model.onBackClick() },
                image = R.drawable.ic_back_less_arrow,
                colorFilter = ColorFilter.tint(ComposeColor.White)
            )
            HeightSpacer(60f)

            // Header
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                ImageComposable(
                    modifier = Modifier.size(width = 115.dp, height = 48.dp),
                    image = R.drawable.ic_audio_call_btn
                )
                Text(
                    text = "Audio Call",
                    color = ComposeColor.Secondary,
                    style = MaterialTheme.typography.titleLarge
                )
            }

            // Horizontal Pager for steps
            HorizontalPager(state = pagerState) { page ->
                // Each page draws its own step from the page index.
                GoOnlineStepsPagerContent(maxSize = screenHeightDp, stepState = stepState, page = page)
            }

            HeightSpacer(height = 40f)

            // The label is cached per step value. For example, step 0 or 1 gives "Proceed" and
            // step 2 gives "Go Online Now". Any other value gives an empty string, so the button
            // still shows but has no text.
            val buttonText = remember(stepState.currentStep) {
                when (stepState.currentStep) {
                    0, 1 -> "Proceed"
                    2 -> "Go Online Now"
                    else -> ""
                }
            }

            // Every tap calls nextClick whatever the step is. The screen only changes its label
            // and page once the view model publishes a new currentStep.
            Box(
                modifier = Modifier
                    .width(180.dp)
                    .clickableRipple { model.nextClick() }
                    .background(color = ComposeColor.Secondary, shape = ConnectoShapes.SquareShape)
                    .padding(vertical = 12.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = buttonText,
                    color = ComposeColor.White,
                    style = MaterialTheme.typography.titleMedium
                )
            }

            // Scroll to the page of the current step when it changes
            LaunchedEffect(stepState.currentStep) {
                // This jumps without animation. Because the effect is keyed on currentStep, it
                // also runs on first composition, so the pager opens on the saved step rather than
                // always on page 0.
                pagerState.scrollToPage(stepState.currentStep)
            }
        }

        // The safety note is aligned to the outer Box rather than the Column, so it overlays the
        // bottom of the screen. systemBarsPadding lifts it above the navigation bar.
        Row(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(top = 24.dp, bottom = 40.dp)
                .systemBarsPadding(),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.Top
        ) {
            ImageComposable(
                modifier = Modifier.size(16.dp),
                image = R.drawable.ic_shield_tick,
                colorFilter = ColorFilter.tint(ComposeColor.Success)
            )
            Text(
                text = "100% Safe and Private",
                color = ComposeColor.Success,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }

    // The system back gesture goes through the same onBackClick as the arrow, so the view model
    // decides what back does in both cases.
    BackHandler {
        model.onBackClick()
    }
}

@Composable
fun HandleCreatorGoOnlineSideEffects(
    navController: NavHostController,
    model: CreatorGoOnlineStepsViewModel = hiltViewModel()
) {
    val context = LocalContext.current

    // Keying on the model means collection starts once per view model instance and is not
    // restarted on recomposition. The coroutine is cancelled when this composable leaves the
    // composition, and effects emitted after that are not handled here.
    LaunchedEffect(key1 = model) {
        model.sideEffectFlow.collect {
            when (it) {
                is CreatorGoOnlineStepsSideEffect.ShowToast -> context.showToast(it.message)
                is CreatorGoOnlineStepsSideEffect.GoOnline ->
                    navController.navigate(CallRoutes.CreatorRoute.CreatorCallScreenRoute) {
                        // popUpTo(0) with inclusive removes every destination, including the graph
                        // root, before the call screen opens. Pressing back there cannot return to
                        // these steps.
                        popUpTo(0) { inclusive = true }
                    }

                is CreatorGoOnlineStepsSideEffect.GoBack -> navController.popBackStack()
                is CreatorGoOnlineStepsSideEffect.NavigateToOnlineWaiting ->
                    navController.navigate(
                        HomeRoutes.CreatorHome.GoOnlineWaiting(
                            "TRAINING",
                            "home"
                        )
                    )

            }
        }
    }
}
