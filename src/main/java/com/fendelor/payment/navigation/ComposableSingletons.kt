@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.fendelor.payment.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambdaImpl

import com.fendelor.chat.screens.user.RouteContent

/**
 * Composable lambda instance created once with a fixed group key.
 */
object ComposableSingletons {
    /**
     * Created once when the object loads, so every use shares this instance; the first argument is
     * its fixed group key.
     */
    val paymentNavigationsLambda: ComposableLambdaImpl = ComposableLambdaImpl(
        586024118,
        false,
        @Composable { RouteContent() }
    )
}
