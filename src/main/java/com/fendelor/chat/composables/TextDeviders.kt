/*
 * Draws a horizontal separator with the message text centred between two thin lines, inset 36 dp
 * from each side.
 */
package com.fendelor.chat.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import com.fendelor.commonui.theme.ComposeColor

@Composable
fun textDevider(message:String){
    Row (
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 36.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Each line takes weight 1 with fill = false and then fillMaxWidth. That makes the two
        // lines split the width left after the text equally and stretch to fill their share. The 8
        // dp spacing keeps them off the text.
        Box(
            modifier = Modifier
                .weight(1f, fill = false)
                .fillMaxWidth()
                .background(color = ComposeColor.Secondary, shape = RectangleShape)
                .height(0.8.dp)
        )
        // The text uses the same Secondary colour as the lines, so it reads as part of the
        // divider.
        Text(
            text = message,
            color = ComposeColor.Secondary,
            style = MaterialTheme.typography.bodySmall
        )
        // Mirrors the left line so the text stays centred.
        Box(
            modifier = Modifier
                .weight(1f, fill = false)
                .fillMaxWidth()
                .background(color = ComposeColor.Secondary, shape = RectangleShape)
                .height(0.8.dp)
        )
    }
}
