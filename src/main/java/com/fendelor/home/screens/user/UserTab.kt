/*
 * Defines the four bottom-navigation tabs, each pairing a route with an unselected icon, a
 * selected icon and a label. Because the class is sealed, a when over UserTab can be exhaustive.
 * Home and Call both use HomeScreen(-1), so the route alone does not tell those two tabs apart.
 */
package com.fendelor.home.screens.user

import com.fendelor.home.R
import com.fendelor.navigation.routes.HomeRoutes

sealed class UserTab(
    val route: HomeRoutes,
    val iconRes: Int,
    val selectedIconRes: Int,
    val label: String,
) {
    data object Home : UserTab(
        route = HomeRoutes.UserHome.HomeScreen(-1),
        iconRes = R.drawable.ic_new_home_bottom_nav,
        selectedIconRes = R.drawable.ic_home_filled_dark,
        label = "Home"
    )

    data object History : UserTab(
        route = HomeRoutes.UserHome.HistoryScreen,
        iconRes = R.drawable.ic_home_history_unselected,
        selectedIconRes = R.drawable.ic_home_history_selected,
        label = "Recents"
    )

    data object Call : UserTab(
        route = HomeRoutes.UserHome.HomeScreen(-1),
        iconRes = R.drawable.ic_call_unselected,
        selectedIconRes = R.drawable.ic_call_navigation_selected,
        label = "Call"
    )

    data object Chat : UserTab(
        route = HomeRoutes.Chat,
        iconRes = R.drawable.ic_home_chat_unselected,
        selectedIconRes = R.drawable.ic_home_chat_selected,
        label = "Chat"
    )

}
