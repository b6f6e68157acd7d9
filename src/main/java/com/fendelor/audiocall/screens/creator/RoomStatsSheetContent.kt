/*
 * Lays out the room-stats bottom sheet: a title row with a close icon, two equal-width stat tiles,
 * and a call-history row. Every value is read from the passed State while composing, so the sheet
 * redraws as the view model updates it. Clicks go back to the caller through onClick and
 * onCallHistoryClick. StatCell draws one tile, with its value above its label.
 */
package com.fendelor.audiocall.screens.creator

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fendelor.audiocall.R
import com.fendelor.audiocall.viewmodel.creator.CreatorRoomStatViewModel
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.utility.extensions.clickableRipple

/**
 * The room-stats sheet body: this session's talk time and number of calls, and a row that opens
 * the session's call history (shown only when there is one). [onClick] closes the sheet.
 */
@Composable
fun RoomStatsSheetContent(
    onClick: () -> Unit,
    state: State<CreatorRoomStatViewModel.State>,
    viewModel: CreatorRoomStatViewModel,
    onCallHistoryClick: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the title all the width the icon leaves, which pushes the close
            // icon to the right end of the row.
            Text(
                text = "Room stats",
                color = ComposeColor.Primary,
                style = MaterialTheme.typography.titleMedium,
                modifier = Modifier.weight(1f)
            )
            ImageComposable(
                modifier = Modifier.size(24.dp).clickableRipple { onClick() },
                image = R.drawable.ic_close,
            )
        }
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // Both tiles carry weight(1f), so they split what is left of the row after the 12 dp
            // gap into two equal halves.
            StatCell("Total talk time", state.value.totalTalkTime, Modifier.weight(1f))
            // The count is shown as a plain number: 3 calls reads "3".
            StatCell("Calls taken", state.value.totalCallsTaken.toString(), Modifier.weight(1f))
        }
        // The row is composed only when the history list has entries. The count in its label is
        // the size of the view model's own call history.
        if (state.value.callHistory.isNotEmpty()) {
            Text(
                text = "Call history (${viewModel.state.value.callHistory.size})",
                color = ComposeColor.Primary,
                style = MaterialTheme.typography.bodyLarge,
                modifier = Modifier
                    .fillMaxWidth()
                    .background(ComposeColor.Tertiary, ConnectoShapes.ShapeMedium)
                    .clickableRipple { onCallHistoryClick() }
                    .padding(16.dp, 12.dp)
            )
        }
    }
}

/**
 * The caller's modifier carries the weight, so the tile's width is decided by the row it sits in.
 */
@Composable
private fun StatCell(label: String, value: String, modifier: Modifier) {
    // The background is applied before the padding, so the tinted shape also covers the padded
    // area.
    Column(
        modifier = modifier
            .background(ComposeColor.Tertiary, ConnectoShapes.ShapeMedium)
            .padding(16.dp, 12.dp)
    ) {
        Text(text = value, color = ComposeColor.Primary, style = MaterialTheme.typography.titleLarge)
        Text(text = label, color = ComposeColor.Slate, style = MaterialTheme.typography.bodyMedium)
    }
}
