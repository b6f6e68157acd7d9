/*
 * Draws the shared body of the KYC status screens. A null icon switches the whole layout to its
 * processing form: a spinner plus the do-not-press-back line. Any icon shows the image and the
 * redirect-to-earnings line instead.
 */
package com.fendelor.payout.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.utility.extensions.systemBarsPadding

/**
 * Body of the KYC processing, success, pending and failed screens: a centred icon (a spinner while
 * processing, when icon is null), the title in its colour and the line under it.
 */
@Composable
fun KycStatusMessage(paddingValues: PaddingValues, icon: Int?, title: String, titleColor: Color) {
    // The scaffold padding is applied before the background, so the white fill starts inside the
    // insets the caller passes.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
            .background(Color.White)
            .systemBarsPadding(),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.padding(32.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The spinner is tinted with the title colour, so the caller's colour styles both the
            // indicator and the heading.
            if (icon == null) {
                CircularProgressIndicator(modifier = Modifier.size(64.dp), color = titleColor, strokeWidth = 4.dp)
            } else {
                // The 64 dp image sits centred in an 80 dp circular clip, leaving a margin around
                // it.
                Box(modifier = Modifier.size(80.dp).clip(CircleShape), contentAlignment = Alignment.Center) {
                    ImageComposable(modifier = Modifier.size(64.dp), resId = icon)
                }
            }
            Text(
                text = title,
                modifier = Modifier.padding(top = 24.dp),
                color = titleColor,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleLarge
            )
            // This uses the same null-icon test as the top block, so the spinner always appears
            // with the do-not-press-back text, and any icon with the redirect text.
            Text(
                text = if (icon == null) "Please DO NOT press back. You will be\nredirected automatically."
                else "You will be redirected to\nYour Earnings page.",
                modifier = Modifier.padding(top = 16.dp),
                color = ComposeColor.Slate,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}
