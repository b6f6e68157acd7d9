package com.fendelor.onboarding.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.fendelor.navigation.routes.OnboardingRoutes.OnboardingBaseRoute

/**
 * Implementing the function type lets an instance be passed anywhere a NavGraphBuilder lambda is
 * expected.
 */
class OnboardingNavGraphBuilder(
    private val navHostController: NavHostController,
    private val onFinish: () -> Unit
) : (NavGraphBuilder) -> Unit {

    override fun invoke(graphBuilder: NavGraphBuilder) {
        graphBuilder.composable<OnboardingBaseRoute.LoginScreen> {
            OnboardingComposableRoute(navHostController, baseRoute = OnboardingBaseRoute.LoginScreen)
        }
        graphBuilder.composable<OnboardingBaseRoute.OtpScreen> {
            OnboardingComposableRoute(navHostController,  OnboardingBaseRoute.OtpScreen)
        }
        // This step navigates by posting side effects through the view model, not through
        // navHostController.
        graphBuilder.composable<OnboardingBaseRoute.GenderSelectionScreen> {
            OnboardingNavigationContent(it)
        }
        graphBuilder.composable<OnboardingBaseRoute.NickNameScreen> {
            // This route is given onFinish rather than navHostController.
            OnboardingComposableRoute(onFinish, OnboardingBaseRoute.NickNameScreen)
        }
        graphBuilder.composable<OnboardingBaseRoute.BirthDaySelectionScreen> {
            OnboardingComposableRoute(navHostController, OnboardingBaseRoute.BirthDaySelectionScreen)
        }
        graphBuilder.composable<OnboardingBaseRoute.AvatarSelectionScreen> {
            // Avatar selection gets both the controller and onFinish.
            AvatarSelectionRoute(navHostController, onFinish)
        }
        graphBuilder.composable<OnboardingBaseRoute.LanguageSelection> {
            OnboardingComposableRoute(navHostController, OnboardingBaseRoute.LanguageSelection)
        }
        graphBuilder.composable<OnboardingBaseRoute.AudioVerification> {
            OnboardingComposableRoute(navHostController, OnboardingBaseRoute.AudioVerification)
        }
    }
}
