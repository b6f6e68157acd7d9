/*
 * Renders one of two profile confirmation screens for a destination, with the choice fixed by the
 * constructor's index. The back stack entry is decoded into the matching typed route, and its
 * source goes to the screen along with the shared controller.
 */
package com.fendelor.home.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import com.fendelor.home.composable.profile.DeleteConfirmationRouteScreen
import com.fendelor.home.composable.profile.LogoutConfirmationRouteScreen
import com.fendelor.navigation.routes.ProfileRoutes

// Index 0 shows the logout confirmation, any other index the delete account confirmation.
class ConfirmationDestinationContent(
    private val navController: NavHostController,
    private val index: Int,
) {
  @Composable
  operator fun invoke(navBackStackEntry: NavBackStackEntry) {
    // The branch depends only on the index, so each instance shows the same screen for every entry
    // it receives.
    when (index) {
      0 -> {
        val route = navBackStackEntry.toRoute<ProfileRoutes.LogoutConfirmation>()
        LogoutConfirmationRouteScreen(route.source, navController, null)
      }
      else -> {
        val route = navBackStackEntry.toRoute<ProfileRoutes.DeleteAccountConfirmation>()
        DeleteConfirmationRouteScreen(route.source, navController, null)
      }
    }
  }
}
