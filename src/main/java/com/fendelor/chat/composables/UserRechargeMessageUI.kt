/*
 * Shows a system recharge prompt as a start-aligned chat card. The card holds a fixed warning
 * title, the caller's message, and a chip whose action calls onRechargeClick. A disclaimer line
 * sits under the card. The outer Column spaces the card and the disclaimer 2 dp apart.
 */
package com.fendelor.chat.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fendelor.chat.R
import com.fendelor.commonui.composable.ContentChip
import com.fendelor.commonui.composable.HeightSpacer
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.composable.WidthSpacer
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes

@Composable
fun UserRechargeMessage(modifier: Modifier = Modifier, message: String, onRechargeClick: () -> Unit) {

    // The caller's modifier comes first in the chain. The block is then limited to 70% of the
    // available width and indented 16 dp from the start edge.
    Column(
        modifier = modifier.fillMaxWidth(0.7f).padding(start = 16.dp),
        verticalArrangement = Arrangement.spacedBy(2.dp), horizontalAlignment = Alignment.Start
    ) {
        // Padding is applied after the background and border, so the 12 dp falls inside the
        // bordered card, around the texts and the chip.
        Column(
            modifier = Modifier
                .background(ComposeColor.Primary, ConnectoShapes.CardShape)
                .border(1.dp, ComposeColor.Secondary, ConnectoShapes.CardShape).padding(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(text = "Chat ends soon!", color = ComposeColor.Error, style = MaterialTheme.typography.titleSmall)

            HeightSpacer(4.dp)

            Text(text = message, color = ComposeColor.White, style = MaterialTheme.typography.bodyMedium)

            HeightSpacer(12.dp)

            // The trailing lambda given to ContentChip only forwards to onRechargeClick. The
            // wallet icon takes the error tint to match the title.
            ContentChip(textComposable = {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    ImageComposable(
                        Modifier.size(16.dp),
                        R.drawable.ic_wallet,
                        colorFilter = ColorFilter.tint(ComposeColor.Error)
                    )
                    WidthSpacer(6.dp)
                    Text(text = "Recharge", style = MaterialTheme.typography.titleSmall, color = ComposeColor.White)
                }
            }){
                onRechargeClick()
            }
        }

        Text(text = "*This is a system generated message", color = ComposeColor.Silver, style = MaterialTheme.typography.labelSmall)
    }
}
