/*
 * Holds two composable lambdas, each built once around RouteContent with kind 7 or 8, so payout
 * navigation code reuses the same instances.
 */
package com.fendelor.payout.navigation

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import com.fendelor.chat.screens.user.RouteContent

object ComposableSingletonsPayoutNavigationsKt {

    val payoutVMDefaultLambda: ComposableLambda = composableLambdaInstance(-1153393306, false, RouteContent(7))

    val payoutRepoDefaultLambda: ComposableLambda = composableLambdaInstance(1623199718, false, RouteContent(8))

}
