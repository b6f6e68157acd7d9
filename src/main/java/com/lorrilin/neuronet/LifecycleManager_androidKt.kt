package com.lorrilin.neuronet

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import io.github.aakira.napier.Napier

class LifecycleManager(private val context: Context) {
    /**
     * Observes the process-wide lifecycle, so callbacks fire for the whole app rather than per
     * activity; each call adds another observer.
     */
    fun registerForBackgroundEvents() {
        // Observer to flush events when app is stopped/backgrounded
        val observer = object : DefaultLifecycleObserver {
            override fun onStop(owner: LifecycleOwner) {
                Napier.d(tag = "LifecycleManager.android", message = "App going to background, flushing events...")
                enqueueFlush()
            }

            override fun onPause(owner: LifecycleOwner) {
                Napier.d(tag = "LifecycleManager.android", message = "App going to background onPause, flushing events...")
                enqueueFlush()
            }

            // ProcessLifecycleOwner never dispatches onDestroy, so nothing could run here anyway.
            override fun onDestroy(owner: LifecycleOwner) { /* No explicit event flush needed here */ }
        }

        // Observer registered with the ProcessLifecycleOwner (Android), which takes observers on
        // the main thread only.
        Handler(Looper.getMainLooper()).post { ProcessLifecycleOwner.get().lifecycle.addObserver(observer) }
    }

    /**
     * The flush runs in EventFlushWorker, so it survives the process going to the background;
     * onPause and onStop both ask, and KEEP leaves one pending run.
     */
    private fun enqueueFlush() {
        WorkManager.getInstance(context).enqueueUniqueWork(
            "neuronet_event_flush",
            ExistingWorkPolicy.KEEP,
            OneTimeWorkRequestBuilder<EventFlushWorker>().build()
        )
    }
}
