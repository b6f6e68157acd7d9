/*
 * Shows a panel that teaches the user to press and hold a mic button, playing an animation while
 * the hold lasts and reporting hold start and end through a callback. The press gesture on the mic
 * image sets the pressed and animation flags, and on release it schedules the animation flag to
 * clear 400 ms later. The LaunchedEffect at the end watches both flags and turns them into
 * onAudioHoldChange calls: true after 200 ms of continuous pressing, and false once the animation
 * flag clears. The close icon passes straight to onClose.
 */
package com.fendelor.chat.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.fendelor.chat.R
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.composable.LottieView
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.extensions.clickableRipple
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * onAudioHoldChange gets true at most once while the animation flag stays true, and gets false
 * each time that flag is false when the effect runs.
 */
@Composable
fun FirstTimeSendAudio(
    title: String,
    onAudioHoldChange: (Boolean) -> Unit,
    onClose: () -> Unit
) {
    // Drives the Lottie animation. It is set on press and cleared 400 ms after the last release,
    // so a quick re-press keeps it true without a gap.
    val state = remember { mutableStateOf(false) }
    // True only while the mic button is actually pressed.
    val pressed = remember { mutableStateOf(false) }
    // Holds the pending 400 ms reset from the previous release. A new press cancels it so the
    // animation and the current hold are not cut off.
    val releaseJob = remember { mutableStateOf<Job?>(null) }
    // True once this hold is reported, so a press again within the 400 ms does not report it twice.
    val held = remember { mutableStateOf(false) }
    // Runs the reset delay outside the gesture's onPress block, which finishes on release. Leaving
    // composition cancels it.
    val scope = rememberCoroutineScope()

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(216.dp)
            .background(
                color = ComposeColor.Primary,
                shape = ConnectoShapes.SheetTop16
            )
            .border(
                width = 1.dp,
                brush = Brush.linearGradient(
                    listOf(
                        ComposeColor.Secondary,
                        ComposeColor.Transparent,
                        ComposeColor.Transparent,
                        ComposeColor.Transparent,
                    ),
                ),
                shape = ConnectoShapes.SheetTop16
            )
            .padding(start = 16.dp, end = 16.dp, bottom = 8.dp, top = 20.dp),
        contentAlignment = Alignment.Center
    ) {

        Text(
            modifier = Modifier
                .padding(horizontal = 36.dp)
                .align(Alignment.TopCenter),
            text = title,
            color = ComposeColor.Secondary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleMedium
        )

        ImageComposable(
            modifier = Modifier
                .size(20.dp)
                .align(Alignment.TopEnd)
                .clickableRipple {
                    onClose()
                },
            model = R.drawable.ic_close_round_sky_blue,
        )

        Box(
            modifier = Modifier
                .size(172.dp)
                .align(Alignment.BottomCenter),
            contentAlignment = Alignment.Center
        ) {
            // Drawn only while the animation flag is true, so it disappears 400 ms after the last
            // release.
            if (state.value) LottieView(
                modifier = Modifier
                    .fillMaxSize()
                    .offset(0.dp, (-12).dp),
                animation = "animations/audio_verification.lottie",
                iterate = false
            )

            Column(verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                ImageComposable(
                    modifier = Modifier
                        .size(72.dp)
                        .background(
                            color = ComposeColor.Secondary, shape = ConnectoShapes.SquareShape
                        )
                        .pointerInput(Unit) {
                            // onPress suspends in tryAwaitRelease until the finger lifts or the
                            // gesture is cancelled. Both cases run the lines after it, so a
                            // cancelled press is handled like a release.
                            detectTapGestures(
                                onPress = {
                                    releaseJob.value?.cancel()
                                    pressed.value = true
                                    state.value = true
                                    tryAwaitRelease()
                                    pressed.value = false
                                    // Keep the animation visible briefly after release
                                    releaseJob.value = scope.launch {
                                        // Example: a release at 1000 ms clears the flag at 1400
                                        // ms. A press again at 1200 ms cancels this job, so the
                                        // flag never drops.
                                        delay(400)
                                        state.value = false
                                    }
                                },
                            )
                        }
                        .padding(16.dp),
                    model = R.drawable.ic_mic_24_dr
                )
                Text("Hold to Record", color = ComposeColor.Secondary, style = MaterialTheme.typography.bodyMedium)
            }
        }

    }


    // Restarts whenever the held or pressed flag flips and cancels any pending delay, so a release within 200
    // ms never reports true. It also runs on first composition, so false is reported once before
    // any press.
    LaunchedEffect(state.value, pressed.value) {
        // A false animation flag ends the hold. Clearing held lets the next press report true
        // again. A short tap released at 100 ms never reports true but still reports false at 500
        // ms.
        if (!state.value) {
            held.value = false
            onAudioHoldChange(false)
            return@LaunchedEffect
        }
        // A press at 0 ms is checked at 200 ms. A release before then changes a key, which cancels
        // this wait and starts a new run.
        delay(200)
        // The pressed check stops the run started by a release, which also waits 200 ms. The held
        // check covers a re-press at 1200 ms: the animation flag is still true and held is already
        // set, so true is not sent again.
        if (pressed.value && !held.value) {
            held.value = true
            onAudioHoldChange(true)
        }
    }
}
