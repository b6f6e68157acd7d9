package com.fendelor.chat.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController

/**
 * Chat navigation graph; registers no routes.
 */
fun NavGraphBuilder.chatNavigation(
    navController: NavHostController,
    onNavigateToSquadDashboard:() -> Unit,
    onNavigateToStorage:() -> Unit


) {
}
