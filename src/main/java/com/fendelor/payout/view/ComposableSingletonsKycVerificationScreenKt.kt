/*
 * Holds two composable lambdas, built once from CreatorComposableLambda with kinds 19 and 20, so
 * every reader shares the same two instances.
 */
package com.fendelor.payout.view

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import com.fendelor.home.screens.creator.CreatorComposableLambda

object ComposableSingletonsKycVerificationScreenKt {

    val `kycVerificationLambda`: ComposableLambda = composableLambdaInstance(-831956159, false, CreatorComposableLambda(19))

    val `kycVerificationLambdaAlt`: ComposableLambda = composableLambdaInstance(-1155964542, false, CreatorComposableLambda(20))

}
