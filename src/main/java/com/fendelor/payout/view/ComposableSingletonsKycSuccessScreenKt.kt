/*
 * Stores one composable lambda built from CreatorComposableLambda with kind 18, created once and
 * returned as the same instance to every caller.
 */
package com.fendelor.payout.view

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import com.fendelor.home.screens.creator.CreatorComposableLambda

object ComposableSingletonsKycSuccessScreenKt {

    val `kycSuccessLambda`: ComposableLambda = composableLambdaInstance(1020777243, false, CreatorComposableLambda(18))

}
