/*
 * One Function1 type serves as either a navigation graph block or a navigation options block, with
 * the constructor index choosing which and the receiver cast to match. Indices 0 and 1 register
 * the creator and user home destinations. Most of them render through RouteContentLambda with a
 * per-destination index, and two use fixed content values. The user graph also adds two bottom
 * sheets. Index 2 and above expect a NavOptionsBuilder and pop to the start destination of the
 * controller's current graph. A receiver of the wrong type throws ClassCastException at the cast.
 */
package com.fendelor.home.navigation

import androidx.compose.material.navigation.bottomSheet
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.compose.composable
import com.fendelor.navigation.routes.HomeRoutes

// Index 0 builds the creator home graph, 1 the user home graph; the others configure navigation options.
class HomeNavGraphBuilder(
    private val navController: NavHostController,
    private val index: Int,
) : Function1<Any?, Unit> {
    override fun invoke(
        receiver: Any?
    ) {
        when (index) {
            0 -> {
                // This instance must be passed where a graph builder block is expected; otherwise
                // this cast throws.
                val builder = receiver as NavGraphBuilder

                // Inside the content lambda, this is the AnimatedContentScope, forwarded with the
                // entry so RouteContentLambda gets the same arguments a content value receives.
                builder.composable<HomeRoutes.CreatorHome.HomeScreen>(
                    deepLinks = emptyList(),
                ) { backStackEntry1 ->
                    RouteContentLambda(navController, 7)(this, backStackEntry1)
                }

                builder.composable<HomeRoutes.CreatorHome.GoOnlineWaiting>(
                    deepLinks = emptyList(),
                ) { backStackEntry1 ->
                    RouteContentLambda(navController, 8)(this, backStackEntry1)
                }

                builder.composable<HomeRoutes.CreatorHome.ChatGoOnlineBase>(
                    deepLinks = emptyList(),
                ) { backStackEntry1 ->
                    RouteContentLambda(navController, 9)(this, backStackEntry1)
                }

                // creatorLeaderBoardContent already has the content lambda's exact type, so it is
                // passed directly instead of being wrapped.
                builder.composable<HomeRoutes.CreatorHome.CreatorLeaderBoard>(
                    deepLinks = emptyList(),
                    content = creatorLeaderBoardContent,
                )

                builder.composable<HomeRoutes.CreatorHome.OnBoardingScreen>(
                    deepLinks = emptyList(),
                ) { backStackEntry1 ->
                    RouteContentLambda(navController, 10)(this, backStackEntry1)
                }
            }
            1 -> {
                val builder = receiver as NavGraphBuilder

                builder.composable<HomeRoutes.UserHome.HomeScreen>(
                    deepLinks = emptyList(),
                ) { backStackEntry1 ->
                    RouteContentLambda(navController, 3)(this, backStackEntry1)
                }

                // Unlike the type-keyed destinations around it, this sheet is matched by a string
                // route with a data query argument.
                builder.bottomSheet("RechargeBottomSheet?data={data}") { backStackEntry1 ->
                    RouteContentLambda(navController, 4)(this, backStackEntry1)
                }

                builder.bottomSheet<HomeRoutes.UserHome.WelcomePackScreen> { backStackEntry1 ->
                    RouteContentLambda(navController, 5)(this, backStackEntry1)
                }

                builder.composable<HomeRoutes.UserHome.AbandonedPackScreen>(
                    deepLinks = emptyList(),
                ) { backStackEntry1 ->
                    RouteContentLambda(navController, 6)(this, backStackEntry1)
                }

                builder.composable<HomeRoutes.UserHome.FullScreenWelcomePack>(
                    deepLinks = emptyList(),
                    content = fullScreenWelcomePackContent,
                )
            }
            2 -> {
                // With launchSingleTop, if the target is already on top after popping, it is
                // reused instead of being stacked a second time.
                val builder = receiver as NavOptionsBuilder
                // Only index 2 sets launchSingleTop before popping; indices 3, 4 and above only pop.
                builder.launchSingleTop = true
                // Every options index pops up to the graph's start destination. Reading graph
                // throws if no graph has been set.
                builder.popUpTo(navController.graph.startDestinationId)
            }
            3 -> {
                val builder = receiver as NavOptionsBuilder
                // popUpTo without inclusive keeps the start destination itself; for example, with
                // Home, A and B on the stack, navigating to C gives Home then C.
                builder.popUpTo(navController.graph.startDestinationId)
            }
            4 -> {
                val builder = receiver as NavOptionsBuilder
                builder.popUpTo(navController.graph.startDestinationId)
            }
            else -> {
                val builder = receiver as NavOptionsBuilder
                // Any index above 4, and any negative index, lands here.
                builder.popUpTo(navController.graph.startDestinationId)
            }
        }
    }
}
