/*
 * Shows the avatar selection destination. The back stack entry is decoded into its typed route,
 * and that route's edit flag, selected avatar and page source configure AvatarSelectionScreen.
 * Forward navigation goes through a NavigateToCreatorHomeAction built on the ConnectoViewModel,
 * and going back calls the onFinished callback given at construction.
 */
package com.fendelor.onboarding.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import com.fendelor.commonui.utility.factoryLocalZero
import com.fendelor.commonui.viewmodel.ConnectoViewModel
import com.fendelor.navigation.routes.OnboardingRoutes
import com.fendelor.onboarding.screen.AvatarSelectionScreen

class AvatarSelectionRoute(
    val navController: NavHostController,
    val onFinished: () -> Unit

) {
    @Composable
    fun AnimatedContentScope.invoke(entry: NavBackStackEntry) {
        // The view model is read from factoryLocalZero at this point in the composition, so it
        // must be provided above this destination.
        val connectoViewModel: ConnectoViewModel = factoryLocalZero.current

        // toRoute decodes this entry's arguments, so the entry must belong to the
        // AvatarSelectionScreen destination.
        val route = entry.toRoute<OnboardingRoutes.OnboardingBaseRoute.AvatarSelectionScreen>()

        AvatarSelectionScreen(
            moveToNextScreen = NavigateToCreatorHomeAction(connectoViewModel),
            navController = navController,
            moveToPreviousScreen = onFinished,
            isEdit = route.isFromEdit,
            nickname = route.avatarSelected,
            pageSource = route.pageSource
        )
    }
}
