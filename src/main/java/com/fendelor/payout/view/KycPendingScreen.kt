package com.fendelor.payout.view

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.fendelor.audiocall.navigation.NavigationCallback
import kotlinx.coroutines.delay

/**
 * Full-screen KYC pending state.
 *
 * Navigates to earnings automatically after five seconds.
 */
@Composable
fun KycPendingScreen(onNavigateToEarnings: NavigationCallback) {
    Scaffold(modifier = Modifier.fillMaxSize(), containerColor = Color.c) { }
    // Unit key starts the 5000 ms timer once per entry, not per recomposition; disposal first
    // cancels the navigation.
    LaunchedEffect(Unit) { delay(5000); onNavigateToEarnings() }
}
