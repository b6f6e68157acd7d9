package com.fendelor.home.navigation

import androidx.navigation.NavHostController

private class PopBackStackAction(
    private val navController: NavHostController,
) : () -> Unit {
    /**
     * Forwards each call to popBackStack() on the held controller.
     */
    override fun invoke() {
        navController.popBackStack()
    }
}
