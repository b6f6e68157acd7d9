package com.fendelor.home.screens.creator.onboarding

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

/** Suspend action that fires onResume() each time the lifecycle reaches STARTED. */
internal class StepThreeResumeAction(
    private val owner: LifecycleOwner,
    private val onResume: () -> Unit,
) {
    /**
     * repeatOnLifecycle suspends until the lifecycle is destroyed, so run() does not return before
     * then. onResume() runs again on every return to STARTED.
     */
    suspend fun run() = owner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        onResume()
    }
}
