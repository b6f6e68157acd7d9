/*
 * Renders the pending-verification message in orange on a white full-screen scaffold and, after
 * five seconds, triggers onNavigateToEarnings.
 */
package com.fendelor.payout.view

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.payout.R
import kotlinx.coroutines.delay

/**
 * Full-screen KYC pending state.
 *
 * Navigates to earnings automatically after five seconds.
 */
@Composable
fun KycPendingScreen(onNavigateToEarnings: () -> Unit) {
    Scaffold(modifier = Modifier.fillMaxSize(), containerColor = Color.White) {
        // Forwarding the scaffold's inner padding keeps the message within the scaffold's content
        // area.
        KycStatusMessage(it, R.drawable.icon_kyc_progress, "Verification Pending", ComposeColor.Orange)
    }
    // Runs once per entry into composition; leaving earlier cancels the delay, so the callback is
    // skipped.
    LaunchedEffect(Unit) { delay(5000); onNavigateToEarnings() }
}
