/*
 * Holds three composable lambdas that wrap CreatorComposableLambda with kinds 21, 22 and 23. All
 * three are created together the first time the object is used. From then on, each field returns
 * the same instance to every caller.
 */
package com.fendelor.payout.view

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import com.fendelor.home.screens.creator.CreatorComposableLambda

object ComposableSingletonsWithdrawMoneyScreenKt {

    val `withdrawMoneyLambda`: ComposableLambda = composableLambdaInstance(-1644284802, false, CreatorComposableLambda(21))

    val `withdrawMoneyLambdaAlt`: ComposableLambda = composableLambdaInstance(181350975, false, CreatorComposableLambda(22))

    val `withdrawMoneyLambdaThird`: ComposableLambda = composableLambdaInstance(2006986752, false, CreatorComposableLambda(23))

}
