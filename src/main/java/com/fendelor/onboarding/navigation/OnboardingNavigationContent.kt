package com.fendelor.onboarding.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.fendelor.commonui.utility.factoryLocalZero
import com.fendelor.commonui.viewmodel.ConnectoViewModel
import com.fendelor.data.sideEffect.AppSideEffect
import com.fendelor.onboarding.screen.GenderSelectionScreen

/**
 * The screen stores the chosen gender in shared state before calling back. The two callbacks
 * differ only in which screen they post.
 */
@Composable
fun AnimatedContentScope.OnboardingNavigationContent(it: NavBackStackEntry) {
    // This cast throws if the local provides another view model type.
    val viewModel = factoryLocalZero.current as ConnectoViewModel
    GenderSelectionScreen(
        moveToNickNameScreen = { gender ->
            viewModel.postSideEffect(AppSideEffect.NavigateToNickNameScreen(if (gender == "male") 0 else 1))
        },
        moveToLanguageSelection = { gender ->
            viewModel.postSideEffect(AppSideEffect.NavigateToLanguageSelectionScreen(if (gender == "male") 0 else 1))
        }
    )
}
