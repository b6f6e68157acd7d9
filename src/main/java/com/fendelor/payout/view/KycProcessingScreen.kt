/*
 * Shows a processing message on a white full-screen scaffold with no icon and no timer, so it
 * stays up until the caller composes a different screen.
 */
package com.fendelor.payout.view

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.fendelor.commonui.theme.ComposeColor

/**
 * Full-screen KYC processing state.
 */
@Composable
fun KycProcessingScreen() {
    Scaffold(modifier = Modifier.fillMaxSize(), containerColor = Color.White) {
        KycStatusMessage(it, null, "Processing your request", ComposeColor.Secondary)
    }
}
