package com.fendelor.home.screens.creator.onboarding

import android.content.Context
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavHostController
import com.fendelor.home.viewmodel.creator.onboarding.CreatorOnBoardingViewmodel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@Composable
fun HandleCreatoronBoardingSideEffect(
    viewmodel: CreatorOnBoardingViewmodel,
    context: Context,
    pagerState: PagerState,
    navController: NavHostController
) {
    // Keyed on Unit, so collection starts once when this enters composition, survives
    // recomposition and is cancelled when it leaves.
    LaunchedEffect(Unit) {
        // The scrolls are launched in the LaunchedEffect scope, so a newer side effect does not
        // cancel an animation already running.
        viewmodel.sideEffectFlow.collectLatest { sideEffect ->
            when (sideEffect) {
                is OnBoardingSideEffect.NavigateToHomeSideEffect -> {
                    context.nonWebFlowHandling()
                }

                is OnBoardingSideEffect.NavigateToNextScreenSideEffect -> {
                    launch { pagerState.animateScrollToPage(pagerState.currentPage + 1) }
                }

                is OnBoardingSideEffect.ReTransformViewSideEffect -> {
                    // Guard keeps the pager from targeting page -1 on the first page.
                    if (pagerState.currentPage > 0) {
                        launch { pagerState.animateScrollToPage(pagerState.currentPage - 1) }
                    }
                }

                is OnBoardingSideEffect.ShareControlSideEffect -> Unit

                is OnBoardingSideEffect.NavigateToSetAvatarScreenSideEffect -> Unit

                is OnBoardingSideEffect.OpenLocation -> {
                    navController.navigate(LocationRoute())
                }

                is OnBoardingSideEffect.GuidelinesAccepted -> {
                    // Accepting guidelines exits the same way as the home navigation.
                    context.nonWebFlowHandling()
                }

                is OnBoardingSideEffect.NavigateToSignup -> Unit
            }
        }
    }
}
