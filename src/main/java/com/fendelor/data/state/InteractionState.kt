/*
 * Records whether the user is interacting and the time of their last interaction.
 */
package com.fendelor.data.state

data class InteractionState(
    val isUserInteracting: Boolean = false,
    val lastInteractionTime: Long = 0L
)
