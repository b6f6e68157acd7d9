/*
 * Renders an inactivity prompt that offers up to three hosts in a three-column grid, each shown as
 * a card with a call button. AppInactivityVariant2 builds the header and close control and formats
 * each host's rate into a per-minute string. HostCard only lays out the strings it is given and
 * forwards a tap on its call row. Dismissal and calling are left to the caller through onDismiss
 * and onCallClick, which receives the tapped HostDataLocal.
 */
package com.fendelor.commonui.composable.dialogs.appInactivity

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.fendelor.commonui.R
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.composable.HeightSpacer
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.theme.getOverlineStyle
import com.fendelor.commonui.theme.getCaptionStyle
import com.fendelor.commonui.utility.extensions.clickableRipple
import com.fendelor.commonui.utility.extensions.drawGlowAlt
import com.fendelor.data.local.home.HostDataLocal
import com.fendelor.utilities.extension.floatToPlainString
import com.fendelor.utilities.extension.statusColor

/**
 * The trimmed list is remembered without a key, so if a later recomposition passes a different
 * data list, the grid still shows the hosts taken from the first one. An empty list shows the
 * header with no cards, and a list of one or two fills only that many cells.
 */
@Composable
fun AppInactivityVariant2(
    onDismiss: () -> Unit,
    data: List<HostDataLocal>,
    onCallClick: (HostDataLocal) -> Unit,
    currencySymbol: String,
) {
    // Only the first three hosts are shown
    val hosts = remember { mutableStateOf(data.take(3)) }

    // Padding arguments run start, top, end, bottom, so the bottom gets 32dp against 16dp on the
    // other sides.
    Column(
        modifier = Modifier
            .clip(ConnectoShapes.DialogShape)
            .drawGlowAlt()
            .padding(16.dp, 16.dp, 16.dp, 32.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Weight gives the title whatever width the 20dp close icon leaves, so the title is
        // centered in that space, not across the whole dialog.
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = "Best Experts for you",
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                color = ComposeColor.Gray,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleLarge,
            )
            // The close icon only calls onDismiss; hiding the dialog is up to the caller.
            ImageComposable(
                modifier = Modifier
                    .clickableRipple(onClick = onDismiss)
                    .size(20.dp),
                data = R.drawable.ic_close,
                colorFilter = ColorFilter.tint(ComposeColor.Black)
            )
        }
        HeightSpacer(8.dp)
        Text(
            text = "Talk to our top rated experts now!",
            color = ComposeColor.Slate,
            style = MaterialTheme.typography.bodyMedium
        )
        HeightSpacer(8.dp)

        // GridCells.Fixed(3) splits the width evenly, so with three hosts each card gets a third
        // of the row.
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
        ) {
            // The outer horizontal padding sits outside the white background and leaves a 4dp gap
            // beside each card, while the inner 8dp pads its content. The rate label is the
            // symbol, the value from floatToPlainString, then "/min", so "₹" and "12" give
            // "₹12/min".
            items(hosts.value) { h ->
                HostCard(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 4.dp)
                        .background(ComposeColor.White, ConnectoShapes.ShapeMedium)
                        .padding(8.dp),
                    h.name,
                    h.avatar,
                    h.rating,
                    "$currencySymbol${floatToPlainString(h.rate)}/min",
                ) { onCallClick(h) }
            }
        }
    }
}

/**
 * Stacks avatar, rating, name, rate and a call button, spaced 4dp apart and centered; it holds no
 * state of its own.
 */
@Composable
fun HostCard(
    modifier: Modifier,
    name: String,
    avatar: String,
    rating: String,
    rate: String,
    onCallClick: () -> Unit
) {

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The 70dp box is 10dp taller than the 60dp avatar, so the bottom-centered label overlaps
        // the avatar's lower edge and hangs below it.
        Box(
            modifier = Modifier.height(70.dp)
        ) {
            ImageComposable(
                modifier = Modifier
                    .size(60.dp)
                    .background(ComposeColor.Background, ConnectoShapes.SquareShape)
                    .clip(ConnectoShapes.SquareShape),
                data = avatar
            )

            // Padding before size insets the 10dp dot 4dp from the top-end corner, and the white
            // border sets it off from the avatar.
            Box(
                modifier = Modifier
                    .padding(4.dp)
                    .size(10.dp)
                    .background(statusColor(0), ConnectoShapes.SquareShape)
                    .border(1.dp, ComposeColor.White, ConnectoShapes.SquareShape)
                    .align(Alignment.TopEnd)
            )

            // The label text is fixed, and its text and border color come from statusColor(0)
            // whatever host is shown.
            Text(
                text = "online",
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .background(ComposeColor.White, ConnectoShapes.SquareShape)
                    .border(1.dp, statusColor(0), ConnectoShapes.SquareShape)
                    .padding(horizontal = 6.dp, vertical = 3.dp),
                color = statusColor(0),
                style = getOverlineStyle()
            )
        }

        // Top alignment lines up the 12dp star with the top of the rating text.
        Row(
            horizontalArrangement = Arrangement.spacedBy(2.dp),
            verticalAlignment = Alignment.Top
        ) {
            ImageComposable(modifier = Modifier.size(12.dp), data = R.drawable.ic_star)
            Text(text = rating, color = ComposeColor.Slate, style = getOverlineStyle())
        }
        // A single line with an ellipsis keeps long names from making a narrow card taller than
        // the others.
        Text(
            text = name,
            color = ComposeColor.Gray,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.titleMedium
        )
        Text(
            text = rate,
            color = ComposeColor.Slate,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = getCaptionStyle()
        )

        // The click modifier comes before the vertical padding, so the whole padded button area
        // responds, not only the icon and text.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(ComposeColor.Secondary, ConnectoShapes.SquareShape)
                .clickableRipple(onClick = onCallClick)
                .padding(vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically
        ) {
            ImageComposable(
                modifier = Modifier.size(16.dp),
                data = R.drawable.ic_audio_call
            )
            Text(
                text = "Call",
                color = ComposeColor.White,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }

}
