package com.fendelor.agoraaudiocall.manager.impl

import androidx.navigation.NavOptionsBuilder
import com.fendelor.navigation.routes.CallRoutes
import com.fendelor.navigation.routes.HomeRoutes

/**
 * Navigation options for the call screens' navigations, picked by [kind]:
 * 11 opens the rating after the creator's session ends, so the call screen is removed (5, the rating
 * of a call in a running session, keeps it for the next call);
 * 9 replaces the first go-offline confirmation by the second; 13 and 14 go to the user's or the
 * creator's home as the only home entry; every other kind (15 call duration, 19 app rating)
 * only keeps a second copy of the target from being pushed.
 */
class NavigationConfigurer(private val kind: Int) : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.launchSingleTop = true
        when (kind) {
            11 -> builder.popUpTo<CallRoutes.CreatorRoute.CreatorCallScreenRoute> { inclusive = true }
            9 -> builder.popUpTo<CallRoutes.CreatorRoute.OfflineConfirmationOne> { inclusive = true }
            13 -> builder.popUpTo<HomeRoutes.UserHome.HomeScreen> { inclusive = true }
            14 -> builder.popUpTo<HomeRoutes.CreatorHome.HomeScreen> { inclusive = true }
        }
    }
}
