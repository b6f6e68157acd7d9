/*
 * Turns side effects and a few other events from the user chat screens into calls on one
 * NavHostController, with the handler chosen by an integer mode fixed at construction. Modes 0 and
 * 1 inspect a BaseSideEffect. They go back, or fall back to the home screen when nothing lies
 * below, open the chat or random-chat route, or show a toast. For low balance, they hand host data
 * to the destination entry as a JSON string in its SavedStateHandle. Mode 2 reruns the status bar
 * composable in the supplied Composer. Any other mode reads its two arguments as strings and opens
 * the withdraw-success route. Side effects not matched in modes 0 and 1 are ignored.
 */
package com.fendelor.chat.screens.user

import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavHostController

import com.fendelor.data.data.payment.HostDataForLowBalance
import com.fendelor.data.sideEffect.BaseSideEffect
import com.fendelor.data.sideEffect.RandomChatSideEffect
import com.fendelor.data.sideEffect.UserChatConnectingSideEffect
import com.fendelor.navigation.routes.ChatRoutes
import com.fendelor.navigation.routes.HomeRoutes
import com.fendelor.navigation.routes.PayoutRoutes
import com.fendelor.utilities.Log
import com.fendelor.utilities.extension.showToast
import com.fendelor.utilities.helper.getJson

/**
 * navController is shared by all modes, but p1 and p2 carry different types per mode, so the
 * caller must pass the pair that matches the mode or a cast throws.
 */
class UserScreenSideEffectHandler(private val navController: NavHostController, private val mode: Int) : (Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?) {
        when (mode) {
            0 -> {
                // The Context is cast even for side effects that never use it, so in mode 0 p1
                // must be a non-null Context whatever p2 is.
                val context = p1 as Context
                val sideEffect = p2 as BaseSideEffect
                if (sideEffect is RandomChatSideEffect.NotEnoughBalance) {
                    Log.d("RandomChatScreen", "HandleRandomChatSideEffects: NotEnoughBalance - returning to home with state")

                    // Save the host data for low balance to be used by HomeScreen
                    val hostDataForLowBalance = sideEffect.toHostDataForLowBalance()
                    // A null previous entry means nothing sits below this screen. Instead of
                    // popping, home is opened with launchSingleTop and popUpTo the graph's start
                    // destination, which keeps a single home entry and clears everything above the
                    // start.
                    if (navController.previousBackStackEntry == null) {
                        navController.navigate(HomeRoutes.UserHome.HomeScreen(defaultScreen = -1), { launchSingleTop = true; popUpTo(navController.graph.startDestinationId) })
                        // This set runs after navigate so that currentBackStackEntry is the new
                        // home entry; writing first would put the value on the screen being left.
                        navController.currentBackStackEntry?.savedStateHandle?.set(
                            "data_for_low_balance",
                            try {
                                // Encoding failures are caught: the stack trace and message are
                                // logged, and an empty string is stored under the key instead, so
                                // the handler itself does not throw.
                                val encoded = getJson().encodeToString(HostDataForLowBalance.serializer(), hostDataForLowBalance)
                                Log.d("JsonDeserialization", "encodeToString: $encoded $hostDataForLowBalance")
                                encoded
                            } catch (e: Exception) {
                                e.printStackTrace()
                                Log.d("JsonDeserialization", "encodeToString: error ${e.message} $hostDataForLowBalance")
                                ""
                            }
                        )
                    } else {
                        // With a screen below, the value is written to that previous entry before
                        // popBackStack, so the data is already present when that entry becomes
                        // current after the pop.
                        navController.previousBackStackEntry?.savedStateHandle?.set(
                            "data_for_low_balance",
                            try {
                                val encoded = getJson().encodeToString(HostDataForLowBalance.serializer(), hostDataForLowBalance)
                                Log.d("JsonDeserialization", "encodeToString: $encoded $hostDataForLowBalance")
                                encoded
                            } catch (e: Exception) {
                                e.printStackTrace()
                                Log.d("JsonDeserialization", "encodeToString: error ${e.message} $hostDataForLowBalance")
                                ""
                            }
                        )
                        navController.popBackStack()
                    }
                } else if (sideEffect is BaseSideEffect.NavigateBack) {
                    if (navController.previousBackStackEntry == null) {
                        navController.navigate(HomeRoutes.UserHome.HomeScreen(defaultScreen = -1), { launchSingleTop = true; popUpTo(navController.graph.startDestinationId) })
                    } else {
                        navController.popBackStack()
                    }
                } else if (sideEffect is BaseSideEffect.ShowToast) {
                    context.showToast(sideEffect.message)
                } else if (sideEffect is UserChatConnectingSideEffect.NavigateToChatScreen) {
                    // This case first pops back, or reopens home, and only then pushes the chat
                    // route. The chat therefore opens above the screen that was below, not above
                    // the current one as in mode 1.
                    if (navController.previousBackStackEntry == null) {
                        navController.navigate(HomeRoutes.UserHome.HomeScreen(defaultScreen = -1), { launchSingleTop = true; popUpTo(navController.graph.startDestinationId) })
                    } else {
                        navController.popBackStack()
                    }
                    // chatRate is forwarded from the side effect unchanged as the route's rate
                    // argument.
                    navController.navigate(
                        ChatRoutes.User.Chat(
                            sideEffect.source,
                            sideEffect.chatId,
                            sideEffect.callId,
                            sideEffect.chatRate
                        )
                    )
                }

                Unit
            }

            1 -> {
                // p1 is never cast in mode 1, so any value, including null, is accepted there.
                val sideEffect = p2 as BaseSideEffect

                when (sideEffect) {
                    is UserChatConnectingSideEffect.NavigateToChatScreen -> {
                        // toString on a nullable value is defined for null, so a null host or rate
                        // reaches the route as the text "null".
                        navController.navigate(
                            ChatRoutes.User.Chat(
                                sideEffect.source,
                                sideEffect.chatId,
                                sideEffect.callId,
                                sideEffect.host?.callRate.toString()
                            )
                        ) {
                            // The inclusive popUpTo removes the connecting screen as part of this
                            // navigation, so going back from the chat does not return to it.
                            popUpTo<ChatRoutes.User.UserChatConnecting> { inclusive = true }
                        }
                    }

                    is UserChatConnectingSideEffect.NotEnoughBalance -> {
                        Log.d("UserChatConnScreen", "HandleUserChatConnectingSideEffect: NotEnoughBalance - returning to home with state")

                        // Save the host data for low balance to be used by HomeScreen
                        val hostDataForLowBalance = sideEffect.toHostDataForLowBalance()
                        // This is the same low-balance hand-off as in mode 0: the encoded host
                        // data lands on the home entry when nothing is below, otherwise on the
                        // previous entry just before popping back to it.
                        if (navController.previousBackStackEntry == null) {
                            navController.navigate(HomeRoutes.UserHome.HomeScreen(defaultScreen = -1), { launchSingleTop = true; popUpTo(navController.graph.startDestinationId) })
                            navController.currentBackStackEntry?.savedStateHandle?.set(
                                "data_for_low_balance",
                                try {
                                    val encoded = getJson().encodeToString(HostDataForLowBalance.serializer(), hostDataForLowBalance)
                                    Log.d("JsonDeserialization", "encodeToString: $encoded $hostDataForLowBalance")
                                    encoded
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    Log.d("JsonDeserialization", "encodeToString: error ${e.message} $hostDataForLowBalance")
                                    ""
                                }
                            )
                        } else {
                            navController.previousBackStackEntry?.savedStateHandle?.set(
                                "data_for_low_balance",
                                try {
                                    val encoded = getJson().encodeToString(HostDataForLowBalance.serializer(), hostDataForLowBalance)
                                    Log.d("JsonDeserialization", "encodeToString: $encoded $hostDataForLowBalance")
                                    encoded
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    Log.d("JsonDeserialization", "encodeToString: error ${e.message} $hostDataForLowBalance")
                                    ""
                                }
                            )
                            navController.popBackStack()
                        }
                    }

                    is UserChatConnectingSideEffect.NavigateToRandomChatScreen -> {
                        // The current screen is popped before the random-chat route is pushed, so
                        // the new screen takes its place on the back stack. creatorId is passed as
                        // text through toString.
                        navController.popBackStack()
                        navController.navigate(
                            ChatRoutes.User.RandomChat(
                                source = sideEffect.pageSource,
                                hostId = sideEffect.creatorId.toString(),
                                hostName = sideEffect.creatorName,
                                hostAvatar = sideEffect.creatorAvatar
                            )
                        )
                    }

                    is BaseSideEffect.NavigateBack -> {
                        if (navController.previousBackStackEntry == null) {
                            navController.navigate(HomeRoutes.UserHome.HomeScreen(defaultScreen = -1), { launchSingleTop = true; popUpTo(navController.graph.startDestinationId) })
                        } else {
                            navController.popBackStack()
                        }
                    }

                    else -> {}
                }

                Unit
            }

            2 -> {
                val composer = p1 as Composer
                // Runs the status bar composable again in the given composer, forcing recomposition
                val content: @Composable () -> Unit = { com.fendelor.navigation.UpdateStatusbarColor(navController) }
                @Suppress("UNCHECKED_CAST")
                val restart = content as (Composer, Int) -> Unit
                // Invokes the cast lambda with the supplied composer and the integer 1; p2 is not
                // read in this mode.
                restart(composer, 1)
                Unit
            }

            else -> {
                // Both arguments must be non-null strings. They are forwarded unchanged as the
                // transaction id and amount of the withdraw-success route, with default navigation
                // options.
                val transactionId = p1 as String
                val amount = p2 as String
                navController.navigate(PayoutRoutes.WithdrawMoney.WithdrawSuccess(transactionId, amount))
                Unit
            }
        }
    }
}
