/*
 * Runs the view model's status check once when this composable enters composition; the Unit key
 * prevents repeats.
 */
package com.fendelor.home.screens.creator.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.fendelor.home.viewmodel.creator.onboarding.CreatorOnBoardingViewmodel

@Composable
fun CheckAudioVerificationWaiting(viewmodel: CreatorOnBoardingViewmodel) {
    LaunchedEffect(Unit) {
        viewmodel.checkStatus()
    }
}
