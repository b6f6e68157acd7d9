/*
 * Shows a fixed, centered notice for the start of a chat: a tinted lock icon, a one-line reminder
 * to be respectful, and a two-line warning about account bans. It holds no state and takes no
 * input, so every use renders the same content.
 */
package com.fendelor.chat.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.fendelor.chat.R
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.theme.ComposeColor

/**
 * Has no parameters, so text, colors and sizes cannot be changed by callers; changing the notice
 * means editing this function.
 */
@Composable
fun ChatFirstMessage() {

    // Full width together with CenterHorizontally centers each child across the parent, with 8 dp
    // between the icon and each text.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The lock drawable is tinted with the same Secondary color as the heading so the icon and
        // first line match.
        ImageComposable(
            modifier = Modifier.size(32.dp),
            resId = R.drawable.ic_lock,
            colorFilter = ColorFilter.tint(ComposeColor.Secondary)
        )
        // Kept to one line; on narrow screens the sentence is cut with an ellipsis instead of
        // wrapping.
        Text(
            text = "Be polite and respectful, you can talk now.",
            color = ComposeColor.Secondary,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.titleMedium
        )
        // Allowed two lines before the ellipsis, in Silver with bodyMedium so it reads as
        // secondary to the heading.
        Text(
            text = "Phone number sharing and vulgar language may lead to a permanent account ban🚫.",
            color = ComposeColor.Silver,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
