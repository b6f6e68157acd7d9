/*
 * Shows the successful-verification message on a white full-screen scaffold, then returns to
 * earnings through onNavigateToEarnings five seconds after first composition.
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
 * Full-screen KYC success state.
 *
 * Navigates to earnings automatically after five seconds.
 */
@Composable
fun KycSuccessScreen(panNumber: String, onNavigateToEarnings: () -> Unit) {
    Scaffold(modifier = Modifier.fillMaxSize(), containerColor = Color.White) {
        // Uses the same secondary color as the processing screen.
        KycStatusMessage(it, R.drawable.icon_kyc_success, "Verification Successful", ComposeColor.Secondary)
    }
    // The Unit key keeps recomposition from restarting the timer; if the screen is disposed before
    // the timer fires, navigation is cancelled.
    LaunchedEffect(Unit) { delay(5000); onNavigateToEarnings() }
}
