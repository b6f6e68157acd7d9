/*
 * Draws one outgoing voice message bubble in a chat list, aligned to the end of the row. The
 * status and sendState integers decide what appears: a spinner, retry button or avatar in the
 * first slot, then a spinner or play icon, then a delivery icon, and under the bubble a failure
 * row or a time stamp. Clicks, long clicks, play, retry, reply taps and left swipes are all passed
 * out through the callbacks. The only state kept here is the current swipe offset. The caller
 * supplies playProgress, which fills a bar behind a waveform image.
 */
package com.fendelor.chat.composables

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.fendelor.chat.R
import com.fendelor.chat.screens.common.animateAsColor
import com.fendelor.chat.screens.common.AnimatedReplyIcon
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.extensions.clickableRipple
import com.fendelor.commonui.utility.extensions.swipeLeftToReply
import com.fendelor.data.local.chat.ReplyMessageData

/**
 * combinedClickable needs the ExperimentalFoundationApi opt-in. messageId is the only value this
 * function hands to the click and long-click callbacks; the play and retry callbacks receive
 * nothing.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SenderAudioMessage(
    avatar: String,
    messageId: String,
    status: Int,
    sendState: Int,
    duration: String,
    time: String,
    showTime: Boolean,
    playProgress: Float = 0f,
    onSwipe: () -> Unit,
    isSelected: Boolean = false,
    replyData: ReplyMessageData? = null,
    onReplyClick: ((ReplyMessageData?) -> Unit)?,
    onMessageClick: (String) -> Unit,
    swipeEnabled: Boolean = true,
    onMessageLongClick: (String) -> Unit,
    onPlayClick: () -> Unit,
    onRetryClick: () -> Unit
) {
    val screenWidth = LocalConfiguration.current.screenWidthDp
    // Holds the latest horizontal drag offset reported by swipeLeftToReply. Because it is float
    // state, each drag recomposes AnimatedReplyIcon with the new value.
    var rowWidth by remember { mutableFloatStateOf(0f) }
    // Height of the reply preview, 16% of the screen width in dp; a 400 dp wide screen gives 64
    // dp. With no key, remember keeps the first value for the life of this composition.
    val densityScaler = remember { screenWidth * 0.16f }

    // The highlight colour comes from animateAsColor. It also receives a callback that clears the
    // reply target by calling onReplyClick with null; when that callback fires is decided inside
    // animateAsColor.
    val selectedColor = animateAsColor(isSelected) { onReplyClick?.invoke(null) }

    // The outer box fills the width and aligns its children to the end. The bubble therefore sits
    // at the end edge, with the reply icon stacked underneath it in the same box.
    Box(
        modifier = Modifier
            .background(
                color = if (isSelected) selectedColor.value else ComposeColor.Transparent,
                shape = RectangleShape
            )
            .padding(horizontal = 16.dp)
            .fillMaxWidth(1f),
        contentAlignment = Alignment.CenterEnd
    ) {
        // Drawn before the column so the bubble paints over it. It reads the drag offset stored in
        // rowWidth.
        AnimatedReplyIcon(rowWidth, 0f)
        // Swiping works only when swipeEnabled is true and status is 1, 2 or 3. Status 0, 4 or any
        // other value disables it, even if swipeEnabled is true. Each drag offset is written into
        // rowWidth.
        Column(
            horizontalAlignment = Alignment.End,
            modifier = Modifier.swipeLeftToReply(
                enabled = swipeEnabled && (status == 1 || status == 3 || status == 2),
                onSwipeLeft = onSwipe,
                onOffsetChange = { drag ->
                    rowWidth = drag
                }
            ),
        ) {
            // The bubble is capped at 290 dp wide. Its shape changes when a reply preview is
            // present, and clicks and long clicks anywhere on it report messageId.
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
                modifier = Modifier
                    .widthIn(max = 290.dp)
                    .background(
                        color = ComposeColor.Primary,
                        shape = if (replyData == null) ConnectoShapes.LeftHeavyShape else ConnectoShapes.TicketShape
                    )
                    .combinedClickable(
                        onClick = { onMessageClick(messageId) },
                        onLongClick = { onMessageLongClick(messageId) }
                    )
                    .padding(12.dp)
            ) {
                // Shown only when replyData is non-null. Tapping it passes that same replyData to
                // onReplyClick; if onReplyClick is null, the tap does nothing.
                if (replyData != null) ReplyContainer(
                    modifier = Modifier
                        .height(densityScaler.dp)
                        .fillMaxWidth(1f),
                    replayData = replyData,
                    onReplyClicked = {
                        onReplyClick?.invoke(replyData)
                    }
                )
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // This 40 dp slot depends on status. A status of 0 shows a spinner, 4 shows a
                    // retry button, and any other value shows the avatar with a small badge.
                    Box(
                        modifier = Modifier.size(40.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        if (status == 0) {
                            Box(
                                modifier = Modifier
                                    .matchParentSize()
                                    .background(color = ComposeColor.Black, shape = ConnectoShapes.SquareShape),
                                contentAlignment = Alignment.Center
                            ) {
                                CircularProgressIndicator(
                                    modifier = Modifier.size(20.dp),
                                    color = ComposeColor.White,
                                    strokeWidth = 1.25.dp
                                )
                            }
                        } else {
                            when (status) {
                                // Status 4: tapping the black square calls onRetryClick, the same
                                // callback as the "Tap to retry" row below the bubble.
                                4 -> {
                                    Box(
                                        modifier = Modifier
                                            .matchParentSize()
                                            .background(color = ComposeColor.Black, shape = ConnectoShapes.SquareShape)
                                            .clickableRipple(onClick = onRetryClick),
                                        contentAlignment = Alignment.Center
                                    ) {
                                        ImageComposable(
                                            modifier = Modifier.size(20.dp),
                                            model = R.drawable.ic_retry
                                        )
                                    }
                                }

                                else -> {
                                    // The 38 dp avatar fills most of the 40 dp slot. The 12 dp
                                    // badge is composed after it, so it draws over the avatar's
                                    // bottom-end corner.
                                    ImageComposable(
                                        modifier = Modifier
                                            .size(38.dp)
                                            .clip(ConnectoShapes.SquareShape),
                                        model = avatar
                                    )
                                    ImageComposable(
                                        modifier = Modifier
                                            .size(12.dp)
                                            .align(Alignment.BottomEnd)
                                            .background(color = ComposeColor.Primary, shape = ConnectoShapes.SquareShape),
                                        model = 2131231942,
                                        colorFilter = ColorFilter.tint(ComposeColor.White)
                                    )
                                }
                            }
                        }
                    }

                    // When sendState is 2, a spinner replaces the play icon, so the play callback
                    // cannot be reached in that state.
                    if (sendState == 2) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(16.dp),
                            color = ComposeColor.White,
                            strokeWidth = 2.dp,
                            trackColor = ComposeColor.Primary
                        )
                    } else {
                        // sendState -1 and 1 share one icon and 0 uses another. Any other value
                        // gives a null model, yet the 16 dp slot below still takes space and still
                        // calls onPlayClick when tapped.
                        val playIcon = when (sendState) {
                            -1 -> 2131232082
                            0 -> 2131232061
                            1 -> 2131232082
                            else -> null
                        }
                        ImageComposable(
                            modifier = Modifier
                                .size(16.dp)
                                .clip(ConnectoShapes.SquareShape)
                                .clickableRipple(enabled = sendState != 2, onClick = onPlayClick),
                            model = playIcon,
                            colorFilter = ColorFilter.tint(ComposeColor.White)
                        )
                    }

                    // The progress bar is composed first and the waveform image on top of it, both
                    // filling the same 154 by 20 dp white box. With the default playProgress of
                    // 0f, the bar starts empty.
                    Box(
                        modifier = Modifier
                            .width(154.dp)
                            .background(color = ComposeColor.White, shape = RectangleShape)
                            .height(20.dp)
                    ) {
                        audioPlayerProgress(
                            modifier = Modifier.matchParentSize(),
                            progress = playProgress
                        )
                        ImageComposable(
                            modifier = Modifier.matchParentSize(),
                            model = R.drawable.ic_audio_wave,
                            contentScale = ContentScale.Crop
                        )
                    }

                    // The duration text and the delivery icon share this 40 dp tall box, with the
                    // icon pinned to its bottom-end corner.
                    Box(
                        modifier = Modifier.height(40.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = duration,
                            color = ComposeColor.White,
                            style = MaterialTheme.typography.bodySmall
                        )
                        // Delivery status icon, -1 when none is shown
                        val statusIcon = remember(status) {
                            // Recomputed only when status changes. Status 2 and 3 share an icon,
                            // and any status outside 0 to 3, such as 4, maps to -1, so no icon is
                            // shown.
                            when (status) {
                                0 -> 2131232069
                                1 -> 2131232122
                                2, 3 -> 2131231077
                                else -> -1
                            }
                        }
                        if (statusIcon != -1) {
                            // Only status 3 tints its icon white; the other icons keep their own
                            // colours.
                            ImageComposable(
                                modifier = Modifier
                                    .size(10.dp)
                                    .align(Alignment.BottomEnd),
                                model = statusIcon,
                                colorFilter = if (status == 3) ColorFilter.tint(ComposeColor.White) else null
                            )
                        }
                    }
                }
            }
            // The failure row takes precedence over the time. With status 4 and showTime true,
            // only the failure row appears. The whole row is clickable and calls onRetryClick.
            if (status == 4) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(2.dp),
                    modifier = Modifier
                        .padding(top = 4.dp)
                        .clickableRipple(onClick = { onRetryClick() })
                ) {
                    Text(
                        text = "Failed to send.",
                        color = ComposeColor.Red,
                        style = MaterialTheme.typography.bodySmall
                    )
                    Text(
                        text = "Tap to retry",
                        color = ComposeColor.Red,
                        textDecoration = TextDecoration.Underline,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            } else if (showTime) {
                // The time appears only when the message is not in status 4 and showTime is true.
                Text(
                    text = time,
                    modifier = Modifier.padding(top = 4.dp),
                    color = ComposeColor.Grey,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}
