/*
 * Entry point of an event-tracking SDK whose public calls each launch a coroutine on one shared IO
 * scope and return at once. Events go to TrackEventUseCase, and flushes go to FlushEventsUseCase
 * with the sync batch size, user id and session key. initialize must be called first: it copies
 * the configured common properties under the mutex, starts reacting to BatchMonitor flush signals,
 * requests one flush and then starts monitoring. Errors in these coroutines are logged and never
 * reach the caller.
 */
package com.lorrilin.neuronet

import com.lorrilin.neuronet.domain.BatchMonitor
import com.lorrilin.neuronet.domain.model.NeuronetConfig
import com.lorrilin.neuronet.domain.usecase.FlushEventsUseCase
import com.lorrilin.neuronet.domain.usecase.TrackEventUseCase
import io.github.aakira.napier.Napier
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class Neuronet internal constructor(
    private val config: NeuronetConfig,
    private val trackEventUseCase: TrackEventUseCase,
    private val flushEventsUseCase: FlushEventsUseCase,
    internal val batchMonitor: BatchMonitor,
) {
    /**
     * Guarded by mutex; filled from config during initialize and copied for each tracked event.
     */
    private val commonProperties = mutableMapOf<String, Any?>()
    /**
     * Starts from config and is replaced by updateUserId; performFlush reads it when building each
     * flush request.
     */
    private var userId: String? = config.userId
    private val mutex = Mutex()
    /**
     * Null until initialize runs, so trackEvent calls made before that skip the wait entirely.
     */
    private var initJob: Job? = null
    /**
     * SupervisorJob keeps one failed launch from cancelling the others, and the handler logs
     * anything that escapes a launch.
     */
    internal val eventScope by lazy {
        CoroutineScope(
            SupervisorJob() + Dispatchers.IO +
                    EventScopeExceptionHandler(CoroutineExceptionHandler.Key)
        )
    }

    val sessionKey: String = config.sessionKey

    fun initialize() {
        // This runs asynchronously; trackEvent waits for it before taking its snapshot.
        initJob = eventScope.launch {
            mutex.withLock {
                commonProperties.putAll(config.commonProperties)
                Napier.i("Common properties set: $commonProperties", tag = "Neuronet")
            }
        }

        // Each emission from flushEvents leads to a flush only when events are pending.
        eventScope.launch {
            // performFlush rethrows on failure. It is caught here so this collection keeps going.
            batchMonitor.flushEvents.collect {
                try {
                    if (batchMonitor.hasPending()) {
                        performFlush()
                    }
                } catch (e: Throwable) {
                    Napier.e(message = "Exception during automatic flush", e, tag = "Neuronet")
                }
            }
        }

        // Requests one flush right away, so events already pending are sent without waiting for
        // the monitor.
        flushPendingEvents()
        batchMonitor.startMonitoring()
        Napier.i("SDK initialized successfully", tag = "Neuronet")
        Napier.i(message = "Session key: $sessionKey", tag = "Neuronet")
        Napier.i(message = "User ID: $userId", tag = "Neuronet")
        Napier.i(message = "Batch size: ${config.batchSize}", tag = "Neuronet")
        Napier.i(message = "Sync batch size: ${config.syncBatchSize}", tag = "Neuronet")
    }

    fun trackEvent(eventName: String, properties: LinkedHashMap<String, Any?>) {
        eventScope.launch {
            try {
                initJob?.join()
                // toMap copies under the lock, so later changes to commonProperties do not alter
                // an event already in flight.
                val currentCommonProperties = mutex.withLock { commonProperties.toMap() }
                Napier.i("Tracking event: $eventName with properties: $properties", tag = "Neuronet")
                val result = trackEventUseCase.trackEvent(eventName, properties, currentCommonProperties, sessionKey)
                // A failed Result is only logged; the catch below handles exceptions that are
                // thrown.
                if (result.isFailure) {
                    Napier.e(message = "Failed to track event $eventName: ${result.exceptionOrNull()?.message}", tag = "Neuronet")
                }
            } catch (e: Throwable) {
                Napier.e(message = "Exception ${e.message} during tracking event $eventName ", e, tag = "Neuronet")
            }
        }
    }

    fun flushPendingEvents() {
        eventScope.launch {
            try {
                Napier.i(message = "Manual flush requested", tag = "Neuronet")
                if (batchMonitor.hasPending()) {
                    performFlush()
                } else {
                    Napier.i(message = "No pending events to flush", tag = "Neuronet")
                }
            } catch (e: Throwable) {
                Napier.e(message = "Exception during manual flush", e, tag = "Neuronet")
            }
        }
    }

    /**
     * Applied asynchronously, so a flush that runs before this coroutine can still send the
     * previous id.
     */
    fun updateUserId(userId: String) {
        eventScope.launch {
            mutex.withLock {
                this@Neuronet.userId = userId
                Napier.i(message = "User ID updated to: ${this@Neuronet.userId}", tag = "Neuronet")
            }
        }
    }

    private suspend fun performFlush() {
        try {
            Napier.i(message = "Performing flush for user: $userId", tag = "Neuronet")
            // A missing user id is sent as "0"
            val result = flushEventsUseCase.flushEvents(config.syncBatchSize, userId ?: "0", sessionKey)
            if (result.isFailure) {
                val exception = result.exceptionOrNull()
                Napier.e(message = "Flush failed: ${exception?.message}", tag = "Neuronet")
                // A failed Result without an exception still becomes a throw, so callers see every
                // failure the same way.
                throw exception ?: Exception("Unknown flush error")
            }
        } catch (e: Throwable) {
            Napier.e("Exception during flush: ${e.message}", tag = "Neuronet")
            // Rethrown so each caller decides: flushPendingEvents and the collector both log it.
            throw e
        }
    }

    /**
     * Hands out a copy rather than the config instance held here.
     */
    fun copyConfig(): NeuronetConfig {
        return config.copy()
    }
}
