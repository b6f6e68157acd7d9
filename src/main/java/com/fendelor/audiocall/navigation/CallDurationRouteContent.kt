/*
 * Turns the back-stack entry of the call-duration route into the end-call dialog. It reads the
 * typed route arguments and passes them to CreatorEndCallDialog, together with the view model's
 * seen handler and a dismiss callback bound to the nav controller.
 */
package com.fendelor.audiocall.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import com.fendelor.commonui.composable.dialogs.CreatorEndCallDialog
import com.fendelor.commonui.viewmodel.ConnectoViewModel
import com.fendelor.navigation.routes.CallRoutes

/**
 * The class implements the composable function type taking a NavBackStackEntry, so an instance can
 * be handed straight to a navigation graph as destination content while holding its view model and
 * controller.
 */
class CallDurationRouteContent(
    val viewModel: ConnectoViewModel,
    val navController: NavHostController
) : @Composable (
    NavBackStackEntry
) -> Unit {
    @Composable
    override fun invoke(
        backStackEntry: NavBackStackEntry
    ) {
        val deserialize =
            backStackEntry.toRoute<CallRoutes.ShowCallDuration>()
        // The dismiss callback is remembered with navController as its key, so recompositions
        // reuse one NavigationCallback until the controller instance changes.
        CreatorEndCallDialog(
            duration = deserialize.duration,
            reported = deserialize.isHost,
            reason = deserialize.communicationType,
            onSeen = viewModel::onCallDurationSeen,
            onDismiss = remember(navController) { NavigationCallback(navController, 0) }
        )
    }
}
