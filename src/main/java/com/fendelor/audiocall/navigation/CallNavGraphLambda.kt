/*
 * Implements one function object that either fills a NavGraphBuilder with call destinations or
 * fills a NavOptionsBuilder for a navigate call, depending on the integer fixed at construction.
 * Because the class implements (Any) -> Unit, an instance fits wherever NavGraphBuilder.() -> Unit
 * or NavOptionsBuilder.() -> Unit is expected, since a function taking Any accepts either
 * receiver. The caller must pair each kind with the matching receiver: kinds 0 and 1 cast to
 * NavGraphBuilder and all other kinds cast to NavOptionsBuilder, so a mismatch throws
 * ClassCastException when invoked. The shared navController is passed into every route's content
 * and is read for its start destination on each options call.
 */
package com.fendelor.audiocall.navigation

import androidx.compose.material.navigation.bottomSheet
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog

import com.fendelor.navigation.routes.CallRoutes

/**
 * Shared navigation lambda selected by [kind]: 0 and 1 build the user and creator call graphs,
 * every other kind configures navigate options that pop up to the graph's start destination.
 */
class CallNavGraphLambda(
    val navController: NavHostController,
    val kind: Int,
) : (Any) -> Unit {
    /**
     * Nothing is cached between calls, so graph kinds register their destinations again each time
     * they run, and option kinds read the start destination again on every navigation.
     */
    override fun invoke(value: Any) {
        when (kind) {
            // Across kinds 0 and 1, NavRouteContent gets each code from 0 to 10 exactly once and
            // ConfirmationRouteContent each code from 0 to 4 exactly once, so within each content
            // class every code belongs to a single destination.
            0 -> {
                val navGraphBuilder = value as NavGraphBuilder
                // Inside composable the content lambda's receiver is AnimatedContentScope, so this
                // forwards that scope together with the back stack entry it.
                navGraphBuilder.composable<CallRoutes.UserRoute.UserCallRoute> { NavRouteContent(navController, 5)(this, it) }
                navGraphBuilder.composable<CallRoutes.UserRoute.UserCallWaitingRoute> { NavRouteContent(navController, 6)(this, it) }
                // Dialog content has no receiver scope, so only the back stack entry is forwarded;
                // DialogProperties() keeps its defaults, so back press and taps outside dismiss
                // the dialog.
                navGraphBuilder.dialog<CallRoutes.UserRoute.EndCallConfirmation>(dialogProperties = DialogProperties()) { ConfirmationRouteContent(navController, 1)(it) }
                navGraphBuilder.composable<CallRoutes.UserRoute.UserRandomCall> { NavRouteContent(navController, 7)(this, it) }
                navGraphBuilder.composable<CallRoutes.UserRoute.UserRandomCallConnecting> { NavRouteContent(navController, 8)(this, it) }
            }

            1 -> {
                val navGraphBuilder = value as NavGraphBuilder
                navGraphBuilder.composable<CallRoutes.CreatorRoute.CreatorCallScreenRoute> { NavRouteContent(navController, 9)(this, it) }
                navGraphBuilder.dialog<CallRoutes.CreatorRoute.OfflineConfirmationOne>(dialogProperties = DialogProperties()) { ConfirmationRouteContent(navController, 2)(it) }
                navGraphBuilder.dialog<CallRoutes.CreatorRoute.OfflineConfirmationTwo>(dialogProperties = DialogProperties()) { ConfirmationRouteContent(navController, 3)(it) }
                navGraphBuilder.dialog<CallRoutes.CreatorRoute.OfflineConfirmationFinal>(dialogProperties = DialogProperties()) { ConfirmationRouteContent(navController, 4)(it) }
                navGraphBuilder.dialog<CallRoutes.CreatorRoute.ShowBlockConfirmation>(dialogProperties = DialogProperties()) { ConfirmationRouteContent(navController, 0)(it) }
                // This destination skips NavRouteContent and calls the composable directly,
                // passing the AnimatedContentScope receiver and the entry under an explicit name.
                navGraphBuilder.composable<CallRoutes.CreatorRoute.CreatorTrainingBaseRoute> { backStackEntry -> CreatorTrainingRouteComposable(this, backStackEntry) }
                navGraphBuilder.composable<CallRoutes.CreatorRoute.CreatorGoOnlineSteps> { NavRouteContent(navController, 0)(this, it) }
                // String routes sit next to the type-safe ones here; {data} in the query part
                // names an argument called data that arrives in the back stack entry, and
                // bottomSheet destinations need a bottom sheet navigator added to navController to
                // be shown.
                navGraphBuilder.bottomSheet("CreatorReportBottomSheet?data={data}") { NavRouteContent(navController, 1)(this, it) }
                navGraphBuilder.bottomSheet("CreatorRatingBottomSheet?data={data}") { NavRouteContent(navController, 2)(this, it) }
                navGraphBuilder.composable<CallRoutes.CreatorRoute.UserCallRating> { NavRouteContent(navController, 3)(this, it) }
                // RoomStats declares no argument, unlike RoomStatsCallHistory below, which takes
                // data.
                navGraphBuilder.bottomSheet("RoomStats") { NavRouteContent(navController, 4)(this, it) }
                navGraphBuilder.bottomSheet("RoomStatsCallHistory?data={data}") { NavRouteContent(navController, 10)(this, it) }
            }

            // Pops entries down to the start destination but keeps it, because popUpTo is called
            // without inclusive; for example, navigating to C from a stack of start, A, B leaves
            // start, C. launchSingleTop also asks for the top entry to be reused when it is
            // already the target.
            2 -> {
                val navOptionsBuilder = value as NavOptionsBuilder
                navOptionsBuilder.launchSingleTop = true
                // graph.startDestinationId is read at navigation time, so a graph must already be
                // set on navController, otherwise the graph getter throws IllegalStateException.
                navOptionsBuilder.popUpTo(navController.graph.startDestinationId)
            }

            // Differs from kind 2 only in leaving launchSingleTop at its default of false.
            3 -> {
                val navOptionsBuilder = value as NavOptionsBuilder
                navOptionsBuilder.popUpTo(navController.graph.startDestinationId)
            }

            // Kinds 4 to 7 repeat kind 2 unchanged.
            4 -> {
                val navOptionsBuilder = value as NavOptionsBuilder
                navOptionsBuilder.launchSingleTop = true
                navOptionsBuilder.popUpTo(navController.graph.startDestinationId)
            }

            5 -> {
                val navOptionsBuilder = value as NavOptionsBuilder
                navOptionsBuilder.launchSingleTop = true
                navOptionsBuilder.popUpTo(navController.graph.startDestinationId)
            }

            6 -> {
                val navOptionsBuilder = value as NavOptionsBuilder
                navOptionsBuilder.launchSingleTop = true
                navOptionsBuilder.popUpTo(navController.graph.startDestinationId)
            }

            7 -> {
                val navOptionsBuilder = value as NavOptionsBuilder
                navOptionsBuilder.launchSingleTop = true
                navOptionsBuilder.popUpTo(navController.graph.startDestinationId)
            }

            // Kinds 8 to 11 repeat kind 3 and only pop to the start destination.
            8 -> {
                val navOptionsBuilder = value as NavOptionsBuilder
                navOptionsBuilder.popUpTo(navController.graph.startDestinationId)
            }

            9 -> {
                val navOptionsBuilder = value as NavOptionsBuilder
                navOptionsBuilder.popUpTo(navController.graph.startDestinationId)
            }

            10 -> {
                val navOptionsBuilder = value as NavOptionsBuilder
                navOptionsBuilder.popUpTo(navController.graph.startDestinationId)
            }

            11 -> {
                val navOptionsBuilder = value as NavOptionsBuilder
                navOptionsBuilder.popUpTo(navController.graph.startDestinationId)
            }

            // Kinds 12 to 16 again set launchSingleTop along with the pop.
            12 -> {
                val navOptionsBuilder = value as NavOptionsBuilder
                navOptionsBuilder.launchSingleTop = true
                navOptionsBuilder.popUpTo(navController.graph.startDestinationId)
            }

            13 -> {
                val navOptionsBuilder = value as NavOptionsBuilder
                navOptionsBuilder.launchSingleTop = true
                navOptionsBuilder.popUpTo(navController.graph.startDestinationId)
            }

            14 -> {
                val navOptionsBuilder = value as NavOptionsBuilder
                navOptionsBuilder.launchSingleTop = true
                navOptionsBuilder.popUpTo(navController.graph.startDestinationId)
            }

            15 -> {
                val navOptionsBuilder = value as NavOptionsBuilder
                navOptionsBuilder.launchSingleTop = true
                navOptionsBuilder.popUpTo(navController.graph.startDestinationId)
            }

            16 -> {
                val navOptionsBuilder = value as NavOptionsBuilder
                navOptionsBuilder.launchSingleTop = true
                navOptionsBuilder.popUpTo(navController.graph.startDestinationId)
            }

            // Kinds 17 to 22 only pop.
            17 -> {
                val navOptionsBuilder = value as NavOptionsBuilder
                navOptionsBuilder.popUpTo(navController.graph.startDestinationId)
            }

            18 -> {
                val navOptionsBuilder = value as NavOptionsBuilder
                navOptionsBuilder.popUpTo(navController.graph.startDestinationId)
            }

            19 -> {
                val navOptionsBuilder = value as NavOptionsBuilder
                navOptionsBuilder.popUpTo(navController.graph.startDestinationId)
            }

            20 -> {
                val navOptionsBuilder = value as NavOptionsBuilder
                navOptionsBuilder.popUpTo(navController.graph.startDestinationId)
            }

            21 -> {
                val navOptionsBuilder = value as NavOptionsBuilder
                navOptionsBuilder.popUpTo(navController.graph.startDestinationId)
            }

            22 -> {
                val navOptionsBuilder = value as NavOptionsBuilder
                navOptionsBuilder.popUpTo(navController.graph.startDestinationId)
            }

            // Sets the same two options as kind 2 in the reverse order; the builder just stores
            // both values, so the order has no effect.
            23 -> {
                val navOptionsBuilder = value as NavOptionsBuilder
                navOptionsBuilder.popUpTo(navController.graph.startDestinationId)
                navOptionsBuilder.launchSingleTop = true
            }

            // Kinds 24 to 28 only pop, like any kind that is not listed.
            24 -> {
                val navOptionsBuilder = value as NavOptionsBuilder
                navOptionsBuilder.popUpTo(navController.graph.startDestinationId)
            }

            25 -> {
                val navOptionsBuilder = value as NavOptionsBuilder
                navOptionsBuilder.popUpTo(navController.graph.startDestinationId)
            }

            26 -> {
                val navOptionsBuilder = value as NavOptionsBuilder
                navOptionsBuilder.popUpTo(navController.graph.startDestinationId)
            }

            27 -> {
                val navOptionsBuilder = value as NavOptionsBuilder
                navOptionsBuilder.popUpTo(navController.graph.startDestinationId)
            }

            28 -> {
                val navOptionsBuilder = value as NavOptionsBuilder
                navOptionsBuilder.popUpTo(navController.graph.startDestinationId)
            }

            else -> {
                // Any kind outside 0 to 28, negative numbers included, lands here and is treated
                // as an options builder, so passing a NavGraphBuilder with such a kind throws
                // ClassCastException.
                val navOptionsBuilder = value as NavOptionsBuilder
                navOptionsBuilder.popUpTo(navController.graph.startDestinationId)
            }

        }
    }
}
