/*
 * Renders one incoming chat text message as a start-aligned bubble inside a full-width row that
 * gets a tinted background while highlighted. The bubble can show a quoted reply preview and can
 * be followed by a time label. Swiping the bubble writes a progress value into shared alpha state,
 * which drives the reply icon drawn behind the bubble, and onSwipe is also passed to the swipe
 * modifier. The message text's height is measured after placement and written back into state to
 * size a clickable backdrop behind the reply preview, so that backdrop appears only on a later
 * recomposition. Taps, long presses and the seen callback all report the message id.
 */
package com.fendelor.chat.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.fendelor.chat.screens.common.AnimatedReplyIcon
import com.fendelor.chat.screens.common.animateAsColor
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.extensions.noRippleClickable
import com.fendelor.commonui.utility.extensions.swipeToReply
import com.fendelor.data.local.chat.ReplyMessageData

@Composable
fun ReceiverTextMessageUI(
    messageId: String,
    message: String,
    time: String,
    showTime: Boolean,
    onSwipe: () -> Unit,
    replyData: ReplyMessageData? = null,
    isHighlighted: Boolean = false,
    swipeEnabled: Boolean = true,
    onReplyClick: ((ReplyMessageData) -> Unit)?,
    onSeen: (String) -> Unit,
    onClick: (String) -> Unit,
    onLongClick: (String) -> Unit
) {
    // Swipe progress is written by swipeToReply's callback and read by AnimatedReplyIcon, so every
    // change recomposes this Box's content.
    val alpha = remember { mutableFloatStateOf(0f) }

    val highlightColor = animateAsColor(isHighlighted) {
        onReplyClick
    }

    // The animated highlight color is used only while isHighlighted is true, and the row is
    // transparent otherwise.
    val backgroundColor= if (isHighlighted){
        highlightColor.value
    }
    else ComposeColor.Transparent

    Box(
        modifier = androidx.compose.ui.Modifier
            .background(backgroundColor)
            .padding(
                horizontal = 16.dp
            )
            .fillMaxWidth(),
        contentAlignment = Alignment.CenterStart
    ) {
        val screenWidthDp = LocalConfiguration.current.screenWidthDp
        // Both widths are remembered without a key, so they come from the screen width at the
        // first composition. For example, a 400dp screen gives a 280dp maximum bubble width and a
        // 64dp reply preview width.
        var maxBubbleWidth = remember { screenWidthDp * .70f }
        var replyIconWidth = remember { screenWidthDp * .16f }
        // Starts at 0.dp, and the backdrop below keeps a plain Modifier until the message Text has
        // been placed once.
        var replyIconHeight by remember { mutableStateOf(0.dp) }
        val density = LocalDensity.current

        // Drawn first in the Box, so the bubble column is laid out over it and the icon sits at
        // the vertically centered start.
        AnimatedReplyIcon(alpha.floatValue, 0f)

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Padding comes last in the chain, so the click and swipe areas, background and border
            // cover the whole padded bubble. The text content sits inside that padding.
            Column(
                modifier = androidx.compose.ui.Modifier
                    .widthIn(max = maxBubbleWidth.dp)
                    .combinedClickable(
                        onLongClick = { onLongClick(messageId) },
                        onClick = { onClick(messageId) }
                    )
                    .swipeToReply(swipeEnabled, { onSwipe() }) { alpha.floatValue = it }
                    .background(ComposeColor.Primary, ConnectoShapes.ChipShapeReversed)
                    .border(width = 1.dp, ComposeColor.Secondary, ConnectoShapes.ChipShapeReversed).padding(start = 16.dp, end = 12.dp, top = 12.dp, bottom = 12.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start
            ) {

                // The reply preview and its backdrop are composed only when replyData is non-null.
                replyData?.let {data->
                    Box {
                        // Clickable backdrop behind the reply preview, shown once the message height is known
                        Box(
                            modifier = if (replyIconHeight != 0.dp) {
                                // The backdrop takes the message text's height, not the preview's,
                                // and uses the same width as ReplyContainer.
                                androidx.compose.ui.Modifier
                                    .height(replyIconHeight)
                                    .width(replyIconWidth.dp)
                                    .background(
                                        color = ComposeColor.Mint,
                                        shape = ConnectoShapes.ShapeSmall
                                    )
                                    .noRippleClickable {
                                        // Both this backdrop and ReplyContainer call onReplyClick
                                        // with the same data, and nothing happens when it is null.
                                        onReplyClick?.invoke(data)
                                    }
                            } else androidx.compose.ui.Modifier
                        )
                        ReplyContainer(
                            androidx.compose.ui.Modifier.width(replyIconWidth.dp),
                            data,
                            ComposeColor.Silver,
                            ComposeColor.Mint
                        ) {
                            onReplyClick?.invoke(data)
                        }
                    }

                }
                Text(
                    text = message, color = ComposeColor.White,
                    style = MaterialTheme.typography.bodyMedium,
                    modifier = androidx.compose.ui.Modifier.onPlaced {
                        // Converts the placed pixel height to dp. For example, 120px at density
                        // 2.0 gives 60.dp. Writing state here triggers the recomposition that
                        // shows the backdrop.
                        replyIconHeight = with(density) { it.size.height.toDp() }
                    }
                )
            }
            // A blank time string hides the label even when showTime is true.
            if (showTime && time.isNotEmpty()) {
                Text(
                    text = time,
                    color = ComposeColor.Silver,
                    style = MaterialTheme.typography.labelSmall,
                    modifier = androidx.compose.ui.Modifier.padding(top = 4.dp)
                )
            }

        }
    }

    // Keyed on messageId, so onSeen runs on first composition and again only when the id changes,
    // not on every recomposition.
    LaunchedEffect(messageId) {
        onSeen(messageId)
    }

}
