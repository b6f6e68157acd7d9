/*
 * Turns each one-off side effect from the onboarding view model into an Android action: opening a
 * community link, showing a toast, scrolling the pager, or navigating. The caller supplies the
 * context, pager state, coroutine scope and nav controller. Only pager scrolling needs the scope,
 * because animateScrollToPage suspends. Navigation to home clears the back stack, while navigation
 * to the recorder pushes a route carrying the language and page source.
 */
package com.fendelor.home.screens.creator.onboarding

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.pager.PagerState
import androidx.navigation.NavHostController
import com.fendelor.home.viewmodel.creator.onboarding.CreatorOnBoardingSideEffect
import com.fendelor.navigation.routes.HomeRoutes
import com.fendelor.navigation.routes.OnboardingRoutes
import com.fendelor.utilities.Log
import com.fendelor.utilities.extension.showToast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.fendelor.home.viewmodel.creator.onboarding.CreatorOnBoardingViewmodel
import kotlinx.coroutines.flow.collectLatest

/**
 * Handles one-off actions emitted by the view model (toasts, navigation, launching WhatsApp).
 */
fun HandleCreatoronBoardingSideEffect(
    sideEffect: CreatorOnBoardingSideEffect,
    context: Context,
    pagerState: PagerState,
    scope: CoroutineScope,
    navController: NavHostController,
    ) {
    Log.d("CreatorOnBoardingRouteScreen", "$sideEffect")
    when (sideEffect) {
        is CreatorOnBoardingSideEffect.JoinWhatsApp -> {
            val url = sideEffect.communityLink
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                // Restricts the view intent to the WhatsApp package. If that app is missing,
                // startActivity throws and the catch below retries without a package.
                intent.setPackage("com.whatsapp")
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
                // The fallback opens the same link with any handler, such as a browser. A toast is
                // the last resort.
                try {
                    val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    context.startActivity(browserIntent)
                } catch (webEx: Exception) {
                    webEx.printStackTrace()
                    context.showToast("Please join this group")
                }
            }
        }

        is CreatorOnBoardingSideEffect.ShowToast -> {
            context.showToast(sideEffect.message)
        }

        is CreatorOnBoardingSideEffect.NavigateToPage -> {
            // Skips out-of-range pages and the page already shown. For example, page 3 with
            // pageCount 3 does nothing.
            if (
                sideEffect.page < pagerState.pageCount &&
                sideEffect.page != pagerState.currentPage
            ) {
                scope.launch {
                    pagerState.animateScrollToPage(sideEffect.page)
                }
            }
        }

        is CreatorOnBoardingSideEffect.NavigateToHome -> {
            navController.navigate(HomeRoutes.CreatorHome.HomeScreen) {
                // Popping up to the graph id inclusively removes the onboarding entries, so going
                // back from home does not return here.
                popUpTo(navController.graph.id) {
                    inclusive = true
                }
            }
        }

        is CreatorOnBoardingSideEffect.NavigateToRecorder -> {
            navController.navigate(
                OnboardingRoutes.OnboardingBaseRoute.AudioVerification(
                    primaryLanguageText = sideEffect.primaryLanguage,
                    source = "creator_onboarding",
                    pageSource = sideEffect.pageSource
                )
            )
        }

    }
}
