package com.lorrilin.neuronet

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import io.github.aakira.napier.Napier

actual class LifecycleManager {
    /**
     * Observes the process-wide lifecycle, so callbacks fire for the whole app rather than per
     * activity; each call adds another observer.
     */
    fun registerForBackgroundEvents() {
        // Observer to flush events when app is stopped/backgrounded
        val observer = object : DefaultLifecycleObserver {
            override fun onStop(owner: LifecycleOwner) {
                Napier.d(tag = "LifecycleManager.android", message = "App going to background, flushing events...")
                TODO("Implement event flush logic using WorkManager for robustness and KMP expect/actual.")
            }

            override fun onPause(owner: LifecycleOwner) {
                Napier.d(tag = "LifecycleManager.android", message = "App going to background onPause, flushing events...")
                TODO("Implement event flush logic using WorkManager for robustness and KMP expect/actual.")
            }

            // ProcessLifecycleOwner never dispatches onDestroy, so nothing could run here anyway.
            override fun onDestroy(owner: LifecycleOwner) { /* No explicit event flush needed here */ }
        }

        // Observer registered with the ProcessLifecycleOwner (Android)
        ProcessLifecycleOwner.get().lifecycle.addObserver(observer)
    }
}
