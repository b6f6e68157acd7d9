/*
 * A WorkManager job, enqueued by LifecycleManager on pause and stop, that flushes the SDK's
 * pending events. Any exception becomes Result.failure, which WorkManager does not retry.
 */
package com.lorrilin.neuronet

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import io.github.aakira.napier.Napier

class EventFlushWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        return runCatching {
            if (NeuronetSdk.neuronet != null) {
                NeuronetSdk.requireNeuronet().flushPendingEvents()
            } else {
                // Before initialize, the job only adds an empty operation to the SDK queue, which
                // counts toward its 100-entry cap, and it still returns success.
                NeuronetSdk.queueOperation("flushPendingEvents") { /* no-op */ }
            }
            Napier.d(tag = "EventFlushWorker", message = "Events flushed by WorkManager successfully.")
            Result.success()
        }.getOrElse { throwable ->
            Napier.e(tag = "EventFlushWorker", message = "Error flushing events with WorkManager", throwable = throwable)
            Result.failure()
        }
    }
}
