/*
 * Turns view-model side effects into UI work: a toast, a back action, or navigation to the
 * ProfileRoutes.WebBrowser route with the effect's URL. On back press, if nothing lies below the
 * current entry, it navigates to the creator home screen and clears the stack. Otherwise it pops
 * one entry.
 */
package com.fendelor.home.screens.creator

import android.content.Context
import androidx.navigation.NavHostController
import com.fendelor.home.viewmodel.creator.CreatorLeaderBoardViewModel
import com.fendelor.navigation.routes.HomeRoutes
import com.fendelor.navigation.routes.ProfileRoutes
import com.fendelor.utilities.extension.showToast
import kotlinx.coroutines.flow.FlowCollector

internal class CreatorSideEffectCollector(
    private val context: Context,
    private val navController: NavHostController
) : FlowCollector<CreatorLeaderBoardViewModel.SideEffect> {
    override suspend fun emit(effect: CreatorLeaderBoardViewModel.SideEffect) {
        when (effect) {
            is CreatorLeaderBoardViewModel.SideEffect.ShowToast ->
                context.showToast(effect.message)
            is CreatorLeaderBoardViewModel.SideEffect.BackPress ->
                if (navController.previousBackStackEntry == null) {
                    // popUpTo(0) with inclusive removes every existing entry, so the home screen
                    // becomes the only destination on the stack.
                    navController.navigate(HomeRoutes.CreatorHome.HomeScreen) { popUpTo(0) { inclusive = true } }
                } else {
                    // Otherwise navController.popBackStack() runs, with no route given.
                    navController.popBackStack()
                }
            is CreatorLeaderBoardViewModel.SideEffect.GoToWebPage ->
                navController.navigate(ProfileRoutes.WebBrowser(-1, effect.webUrl))
        }
    }
}
