/*
 * Draws one full-width home status card: a tinted icon, then a one-line title over a one-line
 * subtitle, then an optional badge, all in a row on a rounded white background. The click handler
 * is attached only to the badge, so a card without badgeText never calls onClick.
 */
package com.fendelor.commonui.composable

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.extensions.clickableRipple

@Composable
fun HomeStatusItem(
    titleText: String,
    subTitleText: String,
    @DrawableRes iconRes: Int,
    colorFilter: ColorFilter? = null,
    badgeText: String? = null,
    onClick: () -> Unit = {}
) {
    // Background comes before padding, so the white rounded shape also covers the 16.dp inset
    // around the content.
    Row(
        modifier = Modifier
            .fillMaxWidth(1f)
            .background(ComposeColor.White, RoundedCornerShape(12.dp))
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // With colorFilter left null, ImageComposable falls back to its tint aliases, which are
        // all null here, so the drawable is drawn untinted.
        ImageComposable(
            modifier = Modifier.size(40.dp),
            model = iconRes,
            colorFilter = colorFilter,
        )

        // Row measures weighted children after unweighted ones, so the icon and badge keep their
        // full widths and the two texts get what is left. When that width runs short, they
        // ellipsize.
        Column(
            modifier = Modifier
                .weight(1f, fill = false)
                .fillMaxWidth(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = titleText,
                color = ComposeColor.Black,
                style = MaterialTheme.typography.titleMedium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )

            Text(
                text = subTitleText,
                color = ComposeColor.Gray,
                style = MaterialTheme.typography.bodyMedium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }

        // Any non-null badgeText is drawn, so an empty string still shows a padded, clickable pill
        // with no text.
        if (badgeText != null)
            // Clip sits ahead of clickableRipple, and padding comes after it, so the area it
            // handles is bounded by the badge shape and includes the 12.dp by 8.dp inset.
            Text(
                text = badgeText,
                color = ComposeColor.White,
                style = MaterialTheme.typography.bodyMedium,
                modifier = Modifier
                    .background(ComposeColor.Secondary, ConnectoShapes.SquareShape)
                    .clip(ConnectoShapes.SquareShape)
                    .clickableRipple {
                        // The badge is the only click target, and taps on the icon or the titles
                        // do nothing.
                        onClick.invoke()
                    }
                    .padding(horizontal = 12.dp, vertical = 8.dp)
            )
    }
}
