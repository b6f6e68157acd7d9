/*
 * Defines two shared composable lambda values, each created once at file load with a fixed integer
 * key.
 */
package com.fendelor.chat.composables

import androidx.compose.foundation.draganddrop.b
import androidx.compose.runtime.internal.ComposableLambdaImpl

internal val chatComposablesLambda1 = ComposableLambdaImpl(-1801353798, b(25), false)

internal val chatComposablesLambda2 = ComposableLambdaImpl(19897404, b(26), false)
