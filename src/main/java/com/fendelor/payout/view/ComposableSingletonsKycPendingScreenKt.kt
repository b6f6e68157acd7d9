/*
 * Keeps a single composable lambda around CreatorComposableLambda with kind 16, built once so
 * every reader gets the same instance.
 */
package com.fendelor.payout.view

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import com.fendelor.home.screens.creator.CreatorComposableLambda

object ComposableSingletonsKycPendingScreenKt {

    val `kycPendingLambda`: ComposableLambda = composableLambdaInstance(-1598934250, false, CreatorComposableLambda(16))

}
