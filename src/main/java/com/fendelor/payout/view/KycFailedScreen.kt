/*
 * Shows a full-screen white KYC failure message, then hands control back through
 * onNavigateToEarnings after a delay.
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
 * Full-screen KYC failure state.
 *
 * Navigates to earnings automatically after five seconds.
 */
@Composable
fun KycFailedScreen(onNavigateToEarnings: () -> Unit) {
    Scaffold(modifier = Modifier.fillMaxSize(), containerColor = Color.White) {
        // The Scaffold's content padding is passed through as the first argument so the message is
        // laid out inside it.
        KycStatusMessage(it, R.drawable.payout_kyc_failed, "Verification Failed", ComposeColor.Error)
    }
    // Keyed on Unit, so recomposition does not restart the five-second timer; if the screen leaves
    // composition first, the coroutine is cancelled and navigation never fires.
    LaunchedEffect(Unit) { delay(5000); onNavigateToEarnings() }
}
