/*
 * Builds the chat composer bar: an optional sliding hint line above an input row that holds a
 * reply preview, the text field with an optional blinking overlay, and one action button. The
 * caller owns the text and every outcome. The layout only reports edits, sends, keyboard
 * visibility, and the start and end of a voice hold through its callbacks. When the text is empty,
 * the button is a hold-to-record control: its presses set the remembered flags pressed,
 * showTooltip and isCancelled, and a keyed effect turns them into onAudioHoldChange reports.
 * Otherwise the button sends the message, and ClearFocusOnAppMinimize is composed last so focus
 * drops whenever the app stops.
 */
package com.fendelor.chat.composables

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.fendelor.chat.R
import com.fendelor.commonui.composable.CustomTextField
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.composable.rememberKeyboardVisible
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.extensions.clickableRipple
import com.fendelor.data.local.chat.ReplyMessageData
import com.fendelor.utilities.Log
import com.skydoves.balloon.compose.Balloon
import com.skydoves.balloon.compose.rememberBalloonBuilder
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Clears focus through the current focus manager on each ON_STOP of the current lifecycle owner,
 * keeping the observer registered only while this call stays in composition.
 */
@Composable
fun ClearFocusOnAppMinimize() {
    val focusManager = LocalFocusManager.current
    val lifecycleOwner = LocalLifecycleOwner.current

    // Keyed on the owner, so a new owner first disposes the old registration and then adds the
    // observer to the new lifecycle.
    DisposableEffect(lifecycleOwner) {
        // Drops the keyboard focus when the app goes to the background
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_STOP) {
                focusManager.clearFocus()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)

        // Removing the observer on dispose stops a composition that has left the screen from still
        // clearing focus on later stops.
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
}

/**
 * Lays out the composer for the given state. chatId serves as the maximum text length accepted
 * from the field, and showSend, data, message, isEnabled and hint together decide whether the hint
 * line shows.
 */
@Composable
fun SendMessageLayout(
    chatId: Long = 200,
    message: String,
    isEnabled: Boolean,
    onMessageChange: (String) -> Unit,
    requester: FocusRequester = FocusRequester(),
    onSendMessage: () -> Unit,
    onFocused: (Boolean) -> Unit,
    onAudioHoldChange: (Boolean) -> Unit,
    data: ReplyMessageData? = null,
    isReplying: Boolean = false,
    placeholder: String = "",
    onEmojiClick: () -> Unit = { },
    isRecording: Boolean = false,
    onVoiceClick: () -> Unit = {},
    showSend: Boolean = false,
    hint: String = "Compulsory voice note of 30 sec is not sent yet, you may lose out on your earnings in this chat soon",
) {
    // Set true on every press of the record button and cleared 400 ms after release; it is the
    // main signal that a hold is active.
    val showTooltip = remember { mutableStateOf(false) }
    // True only while the voice button is actually pressed.
    val pressed = remember { mutableStateOf(false) }
    // True means no hold start has been reported. It turns false once onAudioHoldChange(true)
    // fires and back to true when showTooltip drops.
    val isCancelled = remember { mutableStateOf(true) }
    // Tapping the balloon, once it is shown, calls onVoiceClick.
    val builder = rememberBalloonBuilder(Unit) {
        setOnBalloonClickListener { onVoiceClick() }
    }
    // Scope tied to this composition, used to run the delayed tooltip release so that the wait is
    // cancelled if the layout leaves.
    val scope = rememberCoroutineScope()
    // The pending 400 ms release wait, if any, so a new press can cancel it.
    val releaseJob = remember { mutableStateOf<Job?>(null) }
    // Example: with showSend true, no reply data, an empty message, isEnabled false and the
    // default hint, the line slides in; typing one character or passing reply data hides it.
    val hintVisible =
        remember(data, message, isEnabled, hint, showSend) {
            showSend && data == null && message.isEmpty() && !isEnabled && hint.isNotEmpty()
        }
    Column(
        Modifier
            .fillMaxWidth()
            .background(color = ComposeColor.Primary, shape = RectangleShape),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Slides the hint in from one full height below and back out the same way.
        AnimatedVisibility(
            visible = hintVisible,
            enter = slideInVertically(initialOffsetY = { it }),
            exit = slideOutVertically(targetOffsetY = { it }),
        ) {
            Text(
                text = hint,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(12.dp),
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .background(color = ComposeColor.Primary, shape = RectangleShape)
                    .padding(start = 12.dp, top = 0.dp, end = 12.dp, bottom = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Bottom
        ) {
            Row(
                modifier =
                    Modifier
                        .weight(1f, fill = false)
                        .fillMaxWidth()
                        .border(
                            width = 1.dp,
                            color = ComposeColor.Secondary,
                            shape = ConnectoShapes.ShapeXLarge
                        )
                        .padding(12.dp),
                verticalAlignment = Alignment.Top
            ) {
                val bodyMedium = MaterialTheme.typography.bodyMedium
                val textStyle = remember { bodyMedium.copy(color = ComposeColor.White) }
                // Keyboard visibility, not the field's focus state, drives the onFocused report
                // further down.
                val isKeyboardVisible by rememberKeyboardVisible()
                Column(
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // The preview shows whenever reply data is non-null, independently of
                    // isReplying.
                    data?.let {
                        ReplyContainer(
                            modifier = Modifier.fillMaxWidth(),
                            replayData = it,
                            contentColor = ComposeColor.Mint,
                            backgroundColor = ComposeColor.Silver,
                            isCancellable = true,
                            onCancelled = onEmojiClick,
                        )
                    }

                    Box(contentAlignment = Alignment.TopStart) {
                        CustomTextField(
                            value = message,
                            onValueChange = {
                                // Typing is blocked while replying and capped at the given length
                                if (!isReplying && it.length <= chatId) {
                                    // With the default chatId of 200, a 200-character value is
                                    // passed on, but a 201-character paste is dropped whole rather
                                    // than trimmed.
                                    onMessageChange(it)
                                }
                            },
                            modifier =
                                Modifier
                                    .focusRequester(requester)
                                    .fillMaxWidth()
                                    .padding(start = 6.dp),
                            label = {},
                            textStyle = textStyle,
                            maxLines = 3,
                            minLines = 1,
                            colors = TextFieldDefaults.colors(
                                focusedTextColor = ComposeColor.White,
                                unfocusedTextColor = ComposeColor.White,
                                focusedContainerColor = ComposeColor.Transparent,
                                unfocusedContainerColor = ComposeColor.Transparent,
                                disabledContainerColor = ComposeColor.Transparent,
                                focusedIndicatorColor = ComposeColor.Transparent,
                                unfocusedIndicatorColor = ComposeColor.Transparent,
                                disabledIndicatorColor = ComposeColor.Transparent,
                            )
                        )
                        // The overlay fills the field's box with the bar colour, so while replying
                        // with a placeholder the typed text is covered and only the blinking dot
                        // and the placeholder show.
                        if (isReplying && placeholder.isNotEmpty()) {
                            val infiniteTransition = rememberInfiniteTransition(label = "FadeTransition")
                            // Alpha climbs linearly from 0 to 1 over 600 ms and then jumps back to
                            // 0, so the dot blinks instead of fading in and out.
                            val alpha by infiniteTransition.animateFloat(
                                initialValue = 0f,
                                targetValue = 1f,
                                animationSpec =
                                    infiniteRepeatable(
                                        animation = tween(600, easing = LinearEasing),
                                        repeatMode = RepeatMode.Restart,
                                    ),
                                label = "AlphaAnimation",
                            )
                            Row(
                                modifier =
                                    Modifier
                                        .matchParentSize()
                                        .background(
                                            color = ComposeColor.Primary,
                                            shape = ConnectoShapes.ShapeXLarge,
                                        ),
                                horizontalArrangement = Arrangement.spacedBy(4.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                ImageComposable(
                                    modifier =
                                        Modifier
                                            .size(16.dp)
                                            .alpha(alpha),
                                    icon = R.drawable.ic_radio_dot,
                                    colorFilter = ColorFilter.tint(ComposeColor.Error),
                                )
                                Text(
                                    text = placeholder,
                                    color = ComposeColor.Secondary,
                                    style = MaterialTheme.typography.bodyMedium,
                                )
                            }
                        }
                        // Runs at first composition and again on each change, so the caller learns
                        // the current keyboard state at once, not only on transitions.
                        LaunchedEffect(isKeyboardVisible) {
                            onFocused(isKeyboardVisible)
                        }
                    }
                }
            }
            // The choice is made on empty, not blank: a message of only spaces shows the send
            // button, whose click then does nothing.
            if (message.isEmpty()) {
                Balloon(
                    builder = builder,
                    balloonContent = holdToRecordBalloon,
                    content = { balloonWindow ->
                        Box(
                            modifier =
                                Modifier
                                    .size(40.dp)
                                    .background(color = ComposeColor.Secondary, shape = ConnectoShapes.SquareShape)
                                    // Keyed on Unit: recording turns isEnabled on mid-press, and a new key would restart
                                    // the detector and drop the held press, so its release never ended the hold.
                                    .pointerInput(Unit) {
                                        detectTapGestures(
                                            onPress = {
                                                // Held while pressed, released shortly after the finger lifts
                                                releaseJob.value?.cancel()
                                                pressed.value = true
                                                showTooltip.value = true
                                                tryAwaitRelease()
                                                pressed.value = false
                                                releaseJob.value = scope.launch {
                                                    // Example: lifting at 1000 ms hides the tooltip at
                                                    // 1400 ms unless another press cancels this job
                                                    // first.
                                                    delay(400)
                                                    showTooltip.value = false
                                                }
                                            },
                                        )
                                    },
                        )
                        LaunchedEffect(isRecording) {
                            // Shows the balloon above the button when isRecording turns true;
                            // turning false does not hide it here.
                            if (isRecording) {
                                balloonWindow.showAlignTop()
                            }
                        }
                    },
                )
                // A hold counts as audio only if it lasts and was not cancelled in between
                LaunchedEffect(showTooltip.value, isCancelled.value, pressed.value) {
                    Log.d("TAG", "SendMessageLayout: " + showTooltip.value + ", " + isCancelled.value)
                    // Any change of the three keys restarts this block and cancels a running 200
                    // ms wait. For a 1 s hold, pressed and showTooltip go true at 0 ms, true is
                    // reported at 200 ms, the release at 1000 ms changes nothing, and false is
                    // reported at 1400 ms. A 100 ms tap restarts the wait at release, finds
                    // pressed false at 300 ms, and reports no start.
                    if (!showTooltip.value) {
                        // This also runs at first composition, since showTooltip starts false, so
                        // the caller gets a false report before any press. Setting isCancelled
                        // here can restart the block, which then reports false once more.
                        onAudioHoldChange(false)
                        isCancelled.value = true
                        return@LaunchedEffect
                    }
                    if (isCancelled.value) {
                        // The hold start is reported only if showTooltip and isCancelled both stay
                        // true for these 200 ms and the button is still pressed; then isCancelled
                        // turns false, so a press again within the 400 ms goes on with this hold.
                        delay(200)
                        if (pressed.value) {
                            onAudioHoldChange(true)
                            isCancelled.value = false
                        }
                    }
                }
                LaunchedEffect(isReplying) {
                    // Marking the hold as already started while a reply is active skips the 200 ms
                    // start check, so a press during a reply reports no start. The next drop of
                    // showTooltip sets isCancelled back to true.
                    if (isReplying) isCancelled.value = false
                }
            } else {
                ImageComposable(
                    modifier =
                        Modifier
                            .size(40.dp)
                            .background(color = ComposeColor.Secondary, shape = ConnectoShapes.SquareShape)
                            .clickableRipple(
                                onClick = {
                                    if (message.isNotBlank()) {
                                        // Blank text is never sent, but the send button stays
                                        // visible for it.
                                        onSendMessage()
                                        // Clearing through the caller empties the text, which
                                        // switches this slot back to the record button on the next
                                        // composition.
                                        onMessageChange("")
                                    }
                                }
                            )
                            .padding(12.dp),
                    icon = R.drawable.ic_send_message,
                )
            }
        }
    }
    ClearFocusOnAppMinimize()
}
