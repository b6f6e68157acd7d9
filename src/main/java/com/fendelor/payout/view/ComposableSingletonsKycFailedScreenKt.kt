/*
 * Holds one composable lambda, built once when the object is first used, that wraps
 * CreatorComposableLambda with kind 15.
 */
package com.fendelor.payout.view

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import com.fendelor.home.screens.creator.CreatorComposableLambda

object ComposableSingletonsKycFailedScreenKt {

    val `kycFailedLambda`: ComposableLambda = composableLambdaInstance(1423539518, false, CreatorComposableLambda(15))

}
