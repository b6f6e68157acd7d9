/*
 * Registers each onboarding destination on a NavGraphBuilder when invoked, so an instance can be
 * passed wherever a graph-building lambda is expected. Most destinations delegate to an
 * OnboardingComposableRoute built with either the nav controller or the onFinish callback, plus a
 * distinct integer. Gender selection renders OnboardingNavigationContent directly, and avatar
 * selection uses AvatarSelectionRoute, which receives both the controller and onFinish.
 */
package com.fendelor.onboarding.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.fendelor.navigation.routes.OnboardingRoutes.OnboardingBaseRoute

class OnboardingNavGraphBuilder(
    private val navHostController: NavHostController,
    private val onFinish: () -> Unit
) : (NavGraphBuilder) -> Unit {

    override fun invoke(graphBuilder: NavGraphBuilder) {
        graphBuilder.composable<OnboardingBaseRoute.LoginScreen> {
            with(OnboardingComposableRoute(navHostController, 0)) { invoke(it) }
        }
        graphBuilder.composable<OnboardingBaseRoute.OtpScreen> {
            with(OnboardingComposableRoute(navHostController, 1)) { invoke(it) }
        }
        graphBuilder.composable<OnboardingBaseRoute.GenderSelectionScreen> {
            OnboardingNavigationContent(it)
        }
        graphBuilder.composable<OnboardingBaseRoute.NickNameScreen> {
            // Unlike its neighbours, the nickname route receives onFinish instead of
            // navHostController, so it holds no reference to this graph's controller.
            with(OnboardingComposableRoute(onFinish, 5)) { invoke(it) }
        }
        graphBuilder.composable<OnboardingBaseRoute.BirthDaySelectionScreen> {
            with(OnboardingComposableRoute(navHostController, 2)) { invoke(it) }
        }
        graphBuilder.composable<OnboardingBaseRoute.AvatarSelectionScreen> {
            with(AvatarSelectionRoute(navHostController, onFinish)) { invoke(it) }
        }
        graphBuilder.composable<OnboardingBaseRoute.LanguageSelection> {
            with(OnboardingComposableRoute(navHostController, 3)) { invoke(it) }
        }
        graphBuilder.composable<OnboardingBaseRoute.AudioVerification> {
            with(OnboardingComposableRoute(navHostController, 4)) { invoke(it) }
        }
    }
}
