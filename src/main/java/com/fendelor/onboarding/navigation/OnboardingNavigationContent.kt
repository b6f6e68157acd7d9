package com.fendelor.onboarding.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.fendelor.commonui.utility.factoryLocalZero
import com.fendelor.commonui.viewmodel.ConnectoViewModel
import com.fendelor.data.sideEffect.AppSideEffect
import com.fendelor.onboarding.screen.GenderSelectionScreen

/**
 * The chosen gender is stored in shared state before the side effect is posted. The two callbacks
 * differ only in which screen they post.
 */
@Composable
fun AnimatedContentScope.OnboardingNavigationContent(it: NavBackStackEntry) {
    // This cast throws if the local provides another view model type.
    val viewModel = factoryLocalZero.current as ConnectoViewModel
    GenderSelectionScreen(
        onNavigateToNickName = { gender ->
            viewModel.updateState { this.copy(selectedGenderType = gender) }
            viewModel.postSideEffect(AppSideEffect.NavigateToNickNameScreen(gender))
        },
        onNavigateToLanguage = { gender ->
            viewModel.updateState { this.copy(selectedGenderType = gender) }
            viewModel.postSideEffect(AppSideEffect.NavigateToLanguageSelectionScreen(gender))
        }
    )
}
