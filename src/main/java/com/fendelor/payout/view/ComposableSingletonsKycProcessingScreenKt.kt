/*
 * Provides one composable lambda that wraps CreatorComposableLambda with kind 17, created on first
 * access and shared afterwards.
 */
package com.fendelor.payout.view

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import com.fendelor.home.screens.creator.CreatorComposableLambda

object ComposableSingletonsKycProcessingScreenKt {

    val `kycProcessingLambda`: ComposableLambda = composableLambdaInstance(-2001061172, false, CreatorComposableLambda(17))

}
