/*
 * Holds one ComposableLambdaImpl that is created once, with a fixed key, and wraps a_2(2).
 */
package com.fendelor

import androidx.compose.material3.internal.a_2
import androidx.compose.runtime.internal.ComposableLambdaImpl

internal object ComposableSingletons {
    @JvmField
    val mainActivityLambda: ComposableLambdaImpl = ComposableLambdaImpl(-634754690, a_2(2), false)
}
