/*
 * Renders several onboarding destinations from one composable. The routeId fixed at construction
 * decides which screen is drawn, and most branches decode the back stack entry into their own
 * typed route before passing its fields on. Ids 0 to 4 are login, OTP, birthday, language
 * selection and audio verification, and any other id falls through to the nickname screen. Because
 * target is typed Any, each branch casts it to what its screen needs, so the caller must pair
 * routeId with a matching target.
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
import com.fendelor.onboarding.screen.AudioVerificationScreen
import com.fendelor.onboarding.screen.DobSelectionScreen
import com.fendelor.onboarding.screen.LanguageSelectionRouteScreen
import com.fendelor.onboarding.screen.LoginScreen
import com.fendelor.onboarding.screen.NickNameScreen
import com.fendelor.onboarding.screen.OtpScreen
import com.fendelor.utilities.Log

// Renders the onboarding destination picked by routeId; target is the NavHostController,
// except for the nickname route, where it is the callback handed to the screen.
class OnboardingComposableRoute(
    val target: Any,
    val routeId: Int,
) {
    @Composable
    fun AnimatedContentScope.invoke(entry: NavBackStackEntry) {
        // Only routeId picks the branch. The entry is read only by branches that need route
        // arguments, and the login and birthday branches ignore it.
        when (routeId) {
            0 -> {
                // Login is the only branch among ids 0 to 4 that receives the ConnectoViewModel.
                val connectoViewModel: ConnectoViewModel = factoryLocalZero.current
                // The cast throws ClassCastException if target is not a NavHostController, and the
                // same holds for branches 1 to 4.
                LoginScreen(
                    navController = target as NavHostController,
                    connectoViewModel = connectoViewModel
                )
            }
            1 -> {
                val route = entry.toRoute<OnboardingRoutes.OnboardingBaseRoute.OtpScreen>()
                OtpScreen(
                    countryCode = route.countryCode,
                    mobileNumber = route.mobileNumber,
                    navController = target as NavHostController
                )
            }
            2 -> {
                DobSelectionScreen(
                    navController = target as NavHostController
                )
            }
            3 -> {
                val route = entry.toRoute<OnboardingRoutes.OnboardingBaseRoute.LanguageSelection>()
                // The language screen takes the gender as its mode and hands name, birthday and
                // avatar on, in that order, to the audio verification step.
                LanguageSelectionRouteScreen(
                    mode = route.gender,
                    languageCode = route.name,
                    languageName = route.dob,
                    stepId = route.avatar,
                    navHostController = target as NavHostController
                )
            }
            4 -> {
                val route = entry.toRoute<OnboardingRoutes.OnboardingBaseRoute.AudioVerification>()
                // Every screen argument except the controller is copied unchanged from the decoded
                // route.
                AudioVerificationScreen(
                    name = route.name,
                    dob = route.dob,
                    avatar = route.avatar,
                    primaryLanguageId = route.primaryLanguageId,
                    primaryLanguageText = route.primaryLanguageText,
                    secondaryLanguageId = route.secondaryLanguageId,
                    source = route.source,
                    pageSource = route.pageSource,
                    navController = target as NavHostController
                )
            }
            else -> {
                val connectoViewModel: ConnectoViewModel = factoryLocalZero.current
                // The raw arguments are logged before decoding, so they show in the log even if
                // toRoute then fails.
                Log.log(
                    "OnboardingNavigation",
                    "nickNameNavigation: argumentString ${entry.arguments}"
                )

                val route = entry.toRoute<OnboardingRoutes.OnboardingBaseRoute.NickNameScreen>()
                // Home and birthday navigation are action objects built on the view model, and the
                // route's primaryLanguageId is passed in as userId.
                NickNameScreen(
                    navigateToPreviousScreen = target as () -> Unit,
                    navigateToHome = NavigateToUserHomeAction(connectoViewModel),
                    navigateToDobScreen = NavigateToBirthdayAction(connectoViewModel),
                    gender = route.gender,
                    userId = route.primaryLanguageId,
                    primaryLanguageText = route.primaryLanguageText
                )

            }
        }
    }
}
