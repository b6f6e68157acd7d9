/*
 * Renders one outgoing chat text message as a right-aligned bubble in a full-width row that can be
 * highlighted, swiped left to reply, tapped or long-pressed. The bubble holds an optional reply
 * preview above the text and a small status icon chosen by messageType. Below the bubble sits
 * either a failed-to-send retry row (type 4) or the timestamp. Swipe distance lives in local float
 * state that the swipe modifier writes and the reply icon reads. The text's placed width is kept
 * in state that sizes the reply-preview overlay on the next composition.
 */
package com.fendelor.chat.composables

import android.content.res.Configuration
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.fendelor.chat.screens.common.animateAsColor
import com.fendelor.chat.screens.common.AnimatedReplyIcon
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.extensions.clickable
import com.fendelor.commonui.utility.extensions.clickableNoRipple
import com.fendelor.commonui.utility.extensions.swipeLeftToReply
import com.fendelor.data.local.chat.ReplyMessageData

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun senderTextMessage(
    messageId: String,
    message: String,
    messageType: Int,
    time: String,
    isMine: Boolean,
    replyData: ReplyMessageData? = null,
    isSelected: Boolean = false,
    onSelect: (ReplyMessageData?) -> Unit = {},
    onSwipe: () -> Unit,
    onRetryClick: () -> Unit,
    onClick: (String) -> Unit,
    isPending: Boolean = true,
    onLongClick: (String) -> Unit
) {
    // Blank or whitespace-only messages emit nothing, so no row, swipe area or click target exists
    // for them.
    if (message.isNotBlank()) {
        val swipeOffset = remember { mutableFloatStateOf(0f) }
        // The lambda given to animateAsColor reports onSelect(null), unlike the reply taps below,
        // which pass replyData.
        val highlightColor = animateAsColor(isSelected) {
            onSelect(null)
        }

        // The background is tinted only while selected. CenterEnd alignment puts the bubble on the
        // right and lets the reply icon share the box behind the swiped column.
        Box(
            modifier = Modifier
                .background(
                    color = if (isSelected) highlightColor.value else ComposeColor.Transparent,
                    shape = RectangleShape
                )
                .padding(horizontal = 16.dp)
                .fillMaxWidth(),
            contentAlignment = Alignment.CenterEnd
        ) {
            // Reads the current swipe offset on each recomposition; the column below writes it
            // while dragging.
            AnimatedReplyIcon(swipeOffset.floatValue, 0f)

            // swipeLeftToReply gets isPending, the swipe-complete action and a callback that
            // stores the drag offset in swipeOffset.
            Column(
                modifier = Modifier.swipeLeftToReply(isPending, { onSwipe() }) { swipeOffset.floatValue = it },
                horizontalAlignment = Alignment.End
            ) {
                val screenWidthDp = (LocalConfiguration.current as Configuration).screenWidthDp
                // Both sizes come from the screen width once and are kept by remember. For
                // example, a 400 dp wide screen gives a 280 dp maximum bubble width and a 64 dp
                // reply preview height.
                val maxBubbleWidth = remember { screenWidthDp * 0.7f }
                val replyHeight = remember { screenWidthDp * 0.16f }
                // 0.dp means the text has not been placed yet; onPlaced on the message Text
                // replaces it with the measured width in dp.
                val textWidth = remember { mutableStateOf(0.dp) }
                val density = LocalDensity.current

                // Taps and long presses anywhere on the bubble report messageId; indication is
                // null, so no ripple is drawn.
                Box(
                    modifier = Modifier
                        .widthIn(max = maxBubbleWidth.dp)
                        .background(color = ComposeColor.Secondary, shape = ConnectoShapes.SenderBubble)
                        .combinedClickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = { onClick(messageId) },
                            onLongClick = { onLongClick(messageId) }
                        )
                        .padding(start = 16.dp, top = 12.dp, end = 12.dp, bottom = 12.dp)
                ) {
                    if (replyData != null) {
                        // Clickable overlay over the reply preview, sized once the message text is placed
                        val overlayModifier = if (textWidth.value != 0.dp) {
                            Modifier
                                .width(textWidth.value)
                                .height(replyHeight.dp)
                                .background(color = ComposeColor.ReplyHighlight, shape = ConnectoShapes.Small)
                                .clickable { onSelect(replyData) }
                        } else {
                            // Before the first placement the overlay stays an unsized, unclickable
                            // Box.
                            Modifier
                        }
                        Box(overlayModifier)
                    }

                    Column(
                        verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
                        horizontalAlignment = Alignment.Start
                    ) {
                        if (replyData != null) {
                            // The preview uses the same replyHeight as the overlay, so the two
                            // match in height; tapping it also calls onSelect(replyData).
                            ReplyContainer(Modifier.height(replyHeight.dp), replyData) {
                                onSelect(replyData)
                            }
                        }
                        // The 14 dp end padding leaves room for the status icon drawn at the
                        // bubble's bottom end. Type 4 has no icon, so it gets no padding, and the
                        // width reported by onPlaced includes this padding.
                        Text(
                            text = message,
                            modifier = Modifier
                                .padding(end = if (messageType != 4) 14.dp else 0.dp)
                                .onPlaced { textWidth.value = with(density) { it.size.width.toDp() } },
                            color = ComposeColor.OnSecondary,
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }

                    // Maps messageType to a drawable resource id, recomputed only when messageType
                    // changes. Types 0 and 1 each get their own icon and 2 and 3 share one. Any
                    // other value, including 4, gets -1, meaning no icon.
                    val statusIcon = remember(messageType) {
                        when (messageType) {
                            0 -> 2131232069
                            1 -> 2131232122
                            2, 3 -> 2131231077
                            else -> -1
                        }
                    }
                    if (statusIcon != -1) {
                        // Only type 3 tints the shared icon with OnSecondary; type 2 draws it in
                        // its own colours.
                        val tint = ColorFilter.tint(ComposeColor.OnSecondary)
                        ImageComposable(
                            Modifier
                                .size(10.dp)
                                .align(Alignment.BottomEnd),
                            statusIcon,
                            colorFilter = if (messageType == 3) tint else null
                        )
                    }
                }

                // Type 4 replaces the timestamp with an error row whose whole area calls
                // onRetryClick. Otherwise the time shows only when isMine is true, so a message
                // with isMine false and any other type shows nothing below the bubble.
                if (messageType == 4) {
                    Row(
                        modifier = Modifier
                            .padding(top = 4.dp)
                            .clickableNoRipple(onClick = { onRetryClick() }),
                        horizontalArrangement = Arrangement.spacedBy(2.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            text = "Failed to send.",
                            color = ComposeColor.Error,
                            style = MaterialTheme.typography.labelSmall
                        )
                        Text(
                            text = "Tap to retry",
                            color = ComposeColor.Error,
                            textDecoration = TextDecoration.Underline,
                            style = MaterialTheme.typography.labelSmall
                        )
                    }
                } else if (isMine) {
                    Text(
                        text = time,
                        modifier = Modifier.padding(top = 4.dp),
                        color = ComposeColor.Gray,
                        style = MaterialTheme.typography.labelSmall
                    )
                }
            }
        }
    }
}
