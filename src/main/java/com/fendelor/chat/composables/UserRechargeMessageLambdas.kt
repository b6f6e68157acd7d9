/*
 * Defines one shared composable lambda value, created once with a fixed integer key.
 */
package com.fendelor.chat.composables

import androidx.compose.foundation.draganddrop.b
import androidx.compose.runtime.internal.ComposableLambdaImpl

internal val userRechargeMessageLambda = ComposableLambdaImpl(518967726, b(29), false)
