/*
 * Holds the current go-online step index, starting at zero, for Compose.
 */
package com.fendelor.data.state

import androidx.compose.runtime.Stable

@Stable
data class CreatorGoOnlineStepsState(
    val currentStep: Int = 0
)
