/*
 * Draws two pieces of a call history row: a selection checkbox and a credit amount strip that ends
 * in a chat icon. Neither keeps any state of its own. The checkbox shows the data flag it is given
 * and reports taps by passing selectedItem to onItemClick. The strip shows a spinner or the amount
 * text, depending on isLoading, and calls onChatClick only from its icon.
 */
package com.fendelor.home.composable.history

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.fendelor.commonui.composable.ComposableImageView
import com.fendelor.commonui.composable.HorizontalSpacer
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.theme.creditAmountTextStyle
import com.fendelor.commonui.utility.extensions.noRippleClickable
import com.fendelor.data.local.profile.UserCallHistoryUiData
import com.fendelor.home.R

/**
 * The checkbox's new checked value is thrown away, and every tap calls onItemClick with
 * selectedItem instead. The box changes only when the caller updates its own selection and
 * recomposes with a new data value.
 */
@Composable
internal fun UserCallHistoryAnimatedContent(
    data: Boolean,
    onItemClick: (UserCallHistoryUiData) -> Unit,
    selectedItem: UserCallHistoryUiData
) {
    Row {
        // The checked box, the unchecked box and the unchecked checkmark are all white100, so the
        // only visible sign of a checked state is the checkmark drawn in checkmarkColor.
        Checkbox(
            checked = data,
            onCheckedChange = { onItemClick(selectedItem) },
            modifier = Modifier
                .size(24.dp)
                .clip(ConnectoShapes.small),
            colors = CheckboxDefaults.colors().copy(
                checkedCheckmarkColor = ComposeColor.checkmarkColor,
                uncheckedCheckmarkColor = ComposeColor.white100,
                checkedBoxColor = ComposeColor.white100,
                uncheckedBoxColor = ComposeColor.white100
            )
        )
        // The trailing 12dp spacer is inside the Row, so the gap before the next sibling is always
        // part of this composable.
        HorizontalSpacer(12.dp)
    }
}

@Composable
internal fun UserCallHistoryChatAction(
    isLoading: Boolean,
    data: String,
    onChatClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth(1F)
            .padding(top = 2.dp),
        horizontalArrangement = Arrangement.Absolute.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {

        Text(
            text = "Credit Amount:",
            color = ComposeColor.black100,
            style = MaterialTheme.typography.labelMedium
        )

        HorizontalSpacer(4.dp)

        // The spinner takes the slot of the amount text, so the label, the spacers and the icon
        // keep their places while loading.
        if (isLoading)
            CircularProgressIndicator(
                modifier = Modifier
                    .size(16.dp)
                    .padding(start = 4.dp),
                color = ComposeColor.white100,
                strokeWidth = 2.dp
            )
        else
            Text(
                text = data,
                color = ComposeColor.white100,
                style = creditAmountTextStyle
            )

        HorizontalSpacer(2.dp)

        // Only this 12dp icon responds to taps, with no ripple; taps on the label or the amount do
        // nothing.
        ComposableImageView(
            Modifier
                .size(12.dp)
                .noRippleClickable(onClick = onChatClick),
            R.drawable.icon_card
        )
    }
}
