package com.fendelor.home.screens.creator

import android.content.Context
import androidx.navigation.NavHostController
import com.fendelor.home.viewmodel.creator.CreatorLeaderBoardViewModel
import com.fendelor.navigation.routes.HomeRoutes
import com.fendelor.navigation.routes.ProfileRoutes
import com.fendelor.utilities.extension.showToast
import kotlinx.coroutines.flow.FlowCollector

private class CreatorSideEffectCollector(
    private val context: Context,
    private val navController: NavHostController
) : FlowCollector<CreatorLeaderBoardViewModel.SideEffect> {
    /**
     * Called once for each effect, in emission order, on the collecting coroutine.
     */
    override suspend fun emit(effect: CreatorLeaderBoardViewModel.SideEffect) {
        when (effect) {
            is CreatorLeaderBoardViewModel.SideEffect.ShowToast ->
                context.showToast(effect.message)
            is CreatorLeaderBoardViewModel.SideEffect.BackPress ->
                if (navController.m() == null) {
                    navController.q(HomeRoutes.CreatorHome.HomeScreen) { popUpTo(0) { inclusive = true } }
                } else {
                    // Otherwise navController.w() runs, with no route given.
                    navController.w()
                }
            is CreatorLeaderBoardViewModel.SideEffect.GoToWebPage ->
                navController.t(ProfileRoutes.WebBrowser(-1, effect.webUrl))
        }
    }
}
