/*
 * Draws one row of a lazy list, taking the user at the given index from the passed list. The row
 * keeps no state of its own beyond a remembered label. It reports back only through onNotify,
 * passing the whole item. Its look changes only when the caller supplies an item with a different
 * isNotified value.
 */
package com.fendelor.audiocall.screens.creator

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.fendelor.audiocall.R
import com.fendelor.commonui.utility.extensions.clickableRipple
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.data.local.call.NotifyUserDataLocal

// Row of the notification bottom sheet list: avatar, user name and a notify button
// whose content follows the user's notification state (0/1 icon and label, 2 progress).
@Composable
internal fun LazyItemScope.NotificationUserItemContent(
    notifyUsers: List<NotifyUserDataLocal>,
    onNotify: (NotifyUserDataLocal) -> Unit,
    index: Int,
) {
    // The index must lie within notifyUsers, or the list access throws IndexOutOfBoundsException.
    val creator = notifyUsers[index]
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = ComposeColor.Tertiary,
                shape = ConnectoShapes.ShapeMedium
            )
            .padding(
                horizontal = 16.dp,
                vertical = 12.dp
            ),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ImageComposable(
            Modifier
                .size(40.dp)
                .clip(CircleShape),
            creator.avatar
        )
        // The weight gives the name the width that the avatar and button leave. The one-line limit
        // with an ellipsis cuts a long name there instead of pushing the button off the row.
        Text(
            creator.userName,
            style = MaterialTheme.typography.bodyLarge,
            color = ComposeColor.Black,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            modifier = Modifier
                .weight(1f, fill = false)
                .fillMaxWidth()
        )
        // The border and the click both depend on isNotified being 0. A value of 1 or 2 therefore
        // shows a plain control that passes the same false condition to clickableRipple.
        Row(
            modifier = Modifier.then(
                if (creator.isNotified == 0) Modifier.border(
                    1f.dp,
                    ComposeColor.Secondary,
                    ConnectoShapes.SquareShape
                ) else Modifier
            ).clickableRipple(creator.isNotified == 0) {
                // Nothing here changes the row after the tap; the caller must update the item for
                // the label or progress state to appear.
                onNotify(creator)
            }.padding(horizontal = 12.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Any value other than 0, 1 or 2 matches no branch, so the control shows only its
            // padding.
            when (creator.isNotified) {
                0, 1 -> {
                    // The label is keyed on creator, so it is recomputed only when the creator key
                    // changes. For example, 0 gives "Notify" and 1 gives "Notified".
                    val text = remember(creator) {
                        if (creator.isNotified == 0) "Notify" else "Notified"
                    }
                    ImageComposable(
                        Modifier.size(16.dp),
                        R.drawable.ic_baseline_alarm_on_16,
                        colorFilter = ColorFilter.tint(ComposeColor.Secondary)
                    )
                    Text(
                        text, color = ComposeColor.Secondary,
                        style = MaterialTheme.typography.labelSmall
                    )
                }
                2 -> {
                    // A 10 dp spinner with a transparent track stands in for the icon and label
                    // while the state is 2.
                    CircularProgressIndicator(
                        modifier = Modifier
                            .size(10.dp),
                        color = ComposeColor.Secondary,
                        trackColor = ComposeColor.Transparent
                    )
                }
            }
        }

    }
}
