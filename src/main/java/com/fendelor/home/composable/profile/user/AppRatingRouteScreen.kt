/*
 * Shows the app rating bottom sheet as a navigation destination and turns the view model's one-off
 * side effects into navigation. The screen reads state from the view model and passes the view
 * model's handlers to the sheet. A separate composable collects the side-effect flow of the same
 * view model instance. When the source argument first arrives or changes, an impression is tracked
 * and the source is copied into state.
 */
package com.fendelor.home.composable.profile.user

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.fendelor.commonui.composable.bottomSheet.AppRatingBottomSheet
import com.fendelor.data.sideEffect.AppRatingBottomSheetSideEffect
import com.fendelor.home.viewmodel.profile.AppRatingBottomSheetViewModel
import com.fendelor.navigation.routes.AppRatingRoutes
import com.fendelor.navigation.routes.ProfileRoutes
import kotlinx.coroutines.flow.collectLatest

@Composable
fun AppRatingRouteScreen(
    source: String,
    navHostController: NavHostController,
    model: AppRatingBottomSheetViewModel = hiltViewModel()
) {
    // Collection pauses while the lifecycle is below STARTED, and each new state recomposes the
    // sheet with fresh rating, text and feedback values.
    val state by model.state.collectAsStateWithLifecycle()

    AppRatingBottomSheet(
        rating = state.currentRating,
        ratingText = state.ratingText,
        feedBack = state.feedBack,
        onStarClick = model::onStartClick,
        feedBackTextChange = model::onFeedbackTextChange,
        onSubmitClick = model::onSubmitClick,
        onCloseClick = model::onCloseClick
    )
    HandleAppRatingBottomSheetSideEffect(
        navHostController = navHostController,
        appRatingViewModel = model
    )
    // Keyed on source, so this runs on first composition and again only when source changes, not
    // on every recomposition.
    LaunchedEffect(source) {
        model.trackAppRatingImpression(pageSource = source)
        model.updateState { copy(source = source) }
    }

}

@Composable
fun HandleAppRatingBottomSheetSideEffect(
    navHostController: NavHostController,
    appRatingViewModel: AppRatingBottomSheetViewModel
) {
    val context = LocalContext.current

    // Keyed on the view model, so collection starts once per instance and is cancelled when this
    // composable leaves composition.
    LaunchedEffect(appRatingViewModel) {
        appRatingViewModel.sideEffectFlow.collectLatest { sideEffect ->
            when (sideEffect) {
                // Pops only the top back stack entry, which removes this sheet's destination.
                AppRatingBottomSheetSideEffect.Close -> navHostController.popBackStack()
                is AppRatingBottomSheetSideEffect.AppRatingSubmit -> {
                    // Role 1 pops back to the user profile and any other role to the creator profile.
                    // popUpTo is not inclusive, so that destination stays and only the screens
                    // above it are removed before the new route is pushed.
                    val isProfile = sideEffect.role == 1
                    navHostController.navigate("RatingSubmitted") {
                        if (isProfile) {
                            popUpTo<ProfileRoutes.User.Main>()
                        } else {
                            popUpTo<ProfileRoutes.Creator.Main>()
                        }
                    }
                }

                is AppRatingBottomSheetSideEffect.AppRatingSubmitPlayStore -> {
                    // Uses the same role rule as the branch above, but the route is always built
                    // with "profile" and false, whatever the role.
                    val isProfile = sideEffect.role == 1
                    navHostController.navigate(
                        AppRatingRoutes.AppRatingGlad.encodeToRoute(
                            "profile",
                            false
                        )
                    ) {
                        if (isProfile) {
                            popUpTo<ProfileRoutes.User.Main>()
                        } else {
                            popUpTo<ProfileRoutes.Creator.Main>()
                        }
                    }
                }
            }
        }
    }
}
