/*
 * Shows a centered footer: a small 18 dp image above a white header and a slate sub header. Each
 * text is capped at two lines, and the three items are spaced 12 dp apart across the full
 * available width.
 */
@file:JvmName("FooterTextKt")
package com.fendelor.commonui.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.fendelor.commonui.theme.ComposeColor

/**
 * image is a path string handed straight to ImageComposable, which does the loading.
 */
@Composable
fun FooterText(
    modifier: Modifier = Modifier,
    image: String,
    header: String,
    subHeader: String
) {
    // fillMaxWidth is chained after the caller's modifier, so any width limit the caller sets
    // first still bounds the column.
    Column(
        modifier = modifier.fillMaxWidth(1f),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Image
        ImageComposable(
            modifier = Modifier.size(18.dp),
            imagePath = image
        )

        // Header
        Text(
            text = header,
            style = MaterialTheme.typography.bodyLarge,
            color = ComposeColor.White,
            textAlign = TextAlign.Center,
            maxLines = 2
        )

        // Sub Header
        Text(
            text = subHeader,
            style = MaterialTheme.typography.bodySmall,
            color = ComposeColor.Slate,
            textAlign = TextAlign.Center,
            maxLines = 2
        )
    }
}
