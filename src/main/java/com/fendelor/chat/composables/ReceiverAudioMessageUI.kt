/*
 * Draws one received voice message as a chat row and reports it as seen. A right swipe on the
 * bubble writes its offset into swipeOffset, which AnimatedReplyIcon reads to animate behind the
 * bubble, and a completed swipe calls onSwipe. Taps and long presses pass messageId to their
 * callbacks, and the play icon calls onPlayClick. The status value chooses between a spinner and a
 * play or played icon. The inner row shows a progress bar with a waveform image on top, the
 * duration text and the sender's avatar with a mic badge.
 */
package com.fendelor.chat.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import com.fendelor.chat.R
import com.fendelor.chat.screens.common.AnimatedReplyIcon
import com.fendelor.chat.screens.common.animateAsColor
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.extensions.clickableRipple
import com.fendelor.commonui.utility.extensions.swipeRightToReply
import com.fendelor.data.local.chat.ReplyMessageData

/**
 * Stateless apart from the swipe offset: playback position, status and highlighting come from the
 * caller, and every user action is passed out through a callback. A null onReply skips the reply
 * callbacks without failing. canReply only turns the swipe gesture on or off.
 */
@Composable
fun ReceiverAudioMessageUI(
    avatar: String,
    messageId: String,
    status: Int,
    duration: String,
    time: String,
    showTime: Boolean,
    progress: Float = 0f,
    onSeen: (messageId: String) -> Unit,
    onSwipe: () -> Unit,
    highlighted: Boolean = false,
    replyData: ReplyMessageData? = null,
    onReply: ((ReplyMessageData?) -> Unit)?,
    onMessageClick: (messageId: String) -> Unit,
    onMessageLongClick: (messageId: String) -> Unit,
    onPlayClick: () -> Unit,
    canReply: Boolean = true
) {

    // screenWidthDp is an integer in dp, so on a 360dp wide screen maxSwipe is 360 × 0.16 = 57.6.
    // Because remember has no key, maxSwipe keeps the width read on first composition.
    val screenWidth = LocalConfiguration.current.screenWidthDp
    // swipeRightToReply writes this offset and AnimatedReplyIcon reads it. A change recomposes
    // both without the caller being involved.
    var swipeOffset by remember { mutableFloatStateOf(0f) }
    val maxSwipe = remember { screenWidth * 0.16f }

    // bgColor only shows while highlighted is true, and ComposeColor.background is used otherwise.
    // The lambda passes null to onReply, and animateAsColor decides when it runs.
    val bgColor by animateAsColor(
        highlighted,
        { onReply?.invoke(null) }
    )

    // contentAlignment CenterStart keeps the reply icon and the bubble at the left edge of the
    // full-width row, with the icon drawn underneath the bubble.
    Box(
        modifier = Modifier
            .background(if (highlighted) bgColor else ComposeColor.background)
            .padding(horizontal = 16.dp)
            .fillMaxWidth(1f),
        contentAlignment = Alignment.CenterStart
    ) {

        /* REPLY ICON */
        AnimatedReplyIcon(swipeOffset, 0f)

        Column {
            // The gesture and click modifiers come before background, border and padding, so the
            // whole bubble, padding included, reacts to swipes and presses. Background and border
            // pick the same shape from replyData, so the outline always matches the fill.
            Column(
                modifier = Modifier
                    .widthIn(max = 286.dp)
                    .swipeRightToReply(
                        enabled = canReply,
                        onSwipeRight = onSwipe,
                        onOffsetChange = { swipeOffset = it }
                    )
                    .combinedClickable(
                        onLongClick = { onMessageLongClick(messageId) },
                        onClick = { onMessageClick(messageId) }
                    )
                    .background(
                        color = ComposeColor.bubbleBackground,
                        shape = if (replyData == null) ConnectoShapes.receiverBubble else ConnectoShapes.receiverBubbleWithReply
                    )
                    .border(
                        width = 1.dp,
                        color = ComposeColor.outline,
                        shape = if (replyData == null) ConnectoShapes.receiverBubble else ConnectoShapes.receiverBubbleWithReply
                    )
                    .padding(12.dp)
            ) {
                /* REPLY PREVIEW */
                if (replyData != null) {
                    // Its height reuses maxSwipe as dp, about 57.6dp on a 360dp screen. Tapping
                    // the preview sends the same replyData back through onReply.
                    ReplyContainer(
                        modifier = Modifier
                            .height(maxSwipe.dp)
                            .fillMaxWidth(1f),
                        replayData = replyData,
                        contentColor = ComposeColor.replyName,
                        backgroundColor = ComposeColor.secondary,
                        onReplyClicked = { onReply?.invoke(replyData) },
                    )
                }

                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.End)){
                    // status 2: audio still loading
                    if(status==2){
                        // Shown in place of the play icon, so the user can't start playback while
                        // status is 2.
                        CircularProgressIndicator(
                            modifier = Modifier.size(16.dp),
                            color = ComposeColor.primary,
                            strokeWidth = 2.dp,
                            trackColor = ComposeColor.outline
                        )

                    }else {
                        // Status 0 shows ic_play_unplay, -1 and 1 show ic_played, and any other
                        // value besides 2 gives a null resource id to ImageComposable.
                        val icon = when (status) {
                            0 -> R.drawable.ic_play_unplay
                            -1, 1 -> R.drawable.ic_played
                            else -> null
                        }
                        ImageComposable(
                            modifier = Modifier
                                .size(16.dp)
                                .clip(ConnectoShapes.circle)
                                .clickableRipple(enable=status!=2, onClick = onPlayClick),
                            resId = icon,
                            colorFilter = ColorFilter.tint(ComposeColor.primary)
                        )
                    }

                    // This fixed 154 by 20dp box stacks its children in order: the progress bar
                    // first and the waveform image on top, both filling the box.
                    Box(modifier = Modifier
                        .width(154.dp)
                        .background(ComposeColor.waveformBackground)
                        .height(20.dp)){

                        // progress is forwarded unchanged and defaults to 0f. Any clamping or
                        // scaling is left to audioPlayerProgress.
                        audioPlayerProgress(
                            modifier = Modifier.matchParentSize(),
                            backgroundColor = ComposeColor.waveformBackground,
                            progressColor = ComposeColor.outline,
                            progress = progress
                        )

                        // ContentScale.None draws the waveform at its own size inside the box
                        // without stretching it, so the progress colour shows only where the
                        // drawable lets it through.
                        ImageComposable(
                            modifier = Modifier.matchParentSize(),
                            resId = R.drawable.ic_wave_form,
                            contentScale = ContentScale.None
                        )
                    }

                    Text(text = duration, color = ComposeColor.primary, style = MaterialTheme.typography.labelSmall)


                    // The 40dp box is slightly larger than the 38dp avatar, which leaves room for
                    // the 12dp mic badge pinned to the bottom-end corner. The badge's
                    // bubble-coloured circle sets it apart from the avatar.
                    Box(
                        modifier = Modifier
                            .size(40.dp),
                        contentAlignment = Alignment.Center
                    ) {

                        ImageComposable(
                            modifier = Modifier
                                .size(38.dp)
                                .clip(ConnectoShapes.circle),
                            imageUri = avatar
                        )

                        ImageComposable(
                            modifier = Modifier
                                .size(12.dp)
                                .align(Alignment.BottomEnd)
                                .background(ComposeColor.bubbleBackground, ConnectoShapes.circle),
                            resId = R.drawable.ic_small_mic,
                            colorFilter = ColorFilter.tint(ComposeColor.primary)

                        )
                    }



                }

            }

            // The time sits below the bubble and is left out when showTime is false or time is
            // empty.
            if (showTime && time.isNotEmpty()) {
                Text(
                    modifier = Modifier.padding(top = 4.dp),
                    text = time,
                    color = ComposeColor.secondary,
                    style = MaterialTheme.typography.labelSmall
                )
            }

        }

    }

    // Keyed on messageId, onSeen runs once when the row enters composition and again only if the
    // row is reused for another messageId. Ordinary recompositions don't call it.
    LaunchedEffect(key1 = messageId) {
        onSeen(messageId)
    }





}
