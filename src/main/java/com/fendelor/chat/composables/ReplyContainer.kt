/*
 * Renders a compact preview of a message being replied to. The sender name sits on top. Below it
 * is either a one-line text snippet or a mic icon with "Voice Message" and an optional formatted
 * duration. The isCancellable flag picks one of two modes. When it is false, tapping anywhere on
 * the box calls onReplyClicked. When it is true, that box click is disabled, and a cancel icon at
 * the right edge calls onCancelled instead.
 */
package com.fendelor.chat.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.fendelor.chat.R
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.theme.getCaptionStyle
import com.fendelor.commonui.utility.extensions.clickableNoRipple
import com.fendelor.commonui.utility.extensions.clickableRipple
import com.fendelor.data.local.chat.ReplyMessageData
import com.fendelor.utilities.extension.formatSecondsOnly

/**
 * Null name or content fall back to an empty string. A messageType other than 0 or 1 shows only
 * the name line.
 */
@Composable
fun ReplyContainer(
    modifier: Modifier = Modifier,
    replayData: ReplyMessageData,
    contentColor: Color = ComposeColor.textUnselectedDark,
    backgroundColor: Color = ComposeColor.gray77,
    isCancellable: Boolean = false,
    onCancelled: () -> Unit = {},
    onReplyClicked: () -> Unit = {}
) {
    // Modifier order matters here. The shape is applied to both background and clip, so the
    // content is cut to the same rounded outline. The click modifier comes before padding, so the
    // padded margin also responds to taps.
    Box(
        modifier = modifier
            .background(
                color = backgroundColor,
                shape = ConnectoShapes.ShapeSmall
            )
            .clip(shape = ConnectoShapes.ShapeSmall)
            .clickableNoRipple(enabled = !isCancellable, onClick = onReplyClicked)
            .padding(start = 12.dp, top = 8.dp, end = 12.dp, bottom = 8.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        Column(
            modifier = if (isCancellable) {
                // The 20dp end padding keeps room for the 12dp cancel icon aligned at the end, so
                // ellipsized text stops short of it instead of running underneath.
                Modifier.padding(end = 20.dp)
            } else {
                Modifier
            },
            verticalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = replayData.name.orEmpty(),
                color = ComposeColor.accent,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
                style = getCaptionStyle()
            )
            // 0 = text reply, 1 = voice reply
            when (replayData.messageType) {
                0 -> {
                    Text(
                        text = replayData.content.orEmpty(),
                        color = contentColor,
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodyLarge
                    )
                }

                1 -> {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Keyed on replayData, the formatted duration is recomputed only when a
                        // different reply object is passed in. A null duration stays null, and the
                        // label drops its parentheses.
                        val duration = remember(replayData) {
                            mutableStateOf(replayData.duration?.formatSecondsOnly())
                        }
                        ImageComposable(
                            modifier = Modifier.size(12.dp),
                            drawableRes = R.drawable.ic_mic
                        )
                        // For example, a formatted duration value d produces "Voice Message (d)".
                        // Without a duration the label is just "Voice Message".
                        Text(
                            text = duration.value?.let { "Voice Message ($it)" } ?: "Voice Message",
                            color = contentColor,
                            overflow = TextOverflow.Ellipsis,
                            softWrap = false,
                            maxLines = 1,
                            style = MaterialTheme.typography.bodyLarge
                        )
                    }
                }
            }
        }
        // The icon is declared after the Column, so it is drawn above it at the end edge. Its tint
        // is always textUnselectedDark and ignores the contentColor parameter.
        if (isCancellable) {
            ImageComposable(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .size(12f.dp)
                    .clickableRipple(onClicked = onCancelled),
                drawableRes = R.drawable.ic_cancel,
                colorFilter = ColorFilter.tint(color = ComposeColor.textUnselectedDark)
            )
        }
    }
}
