/*
 * Watches the stored event count and signals flush requests through a shared flow once the count
 * reaches the threshold. startMonitoring launches one collector on a private IO scope, and whoever
 * collects flushEvents performs the actual flush. stop cancels that collector and clears the
 * started flag, so monitoring can be restarted. hasPending gives a one-off count check.
 */
package com.lorrilin.neuronet.domain

import com.lorrilin.neuronet.domain.repository.NeuronetRepository
import io.github.aakira.napier.Napier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class BatchMonitor(
    private val repository: NeuronetRepository,
    private val threshold: Int
) {
    /**
     * The SupervisorJob stays active after cancelChildren, which is what lets stop and
     * startMonitoring alternate.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * Prevents a second collector from being launched on repeated startMonitoring calls.
     */
    private var started = false
    
    // Mutex serializing emission of flush requests
    private val flushMutex = Mutex()
    
    // Internal flow for flush requests
    private val _flushRequests = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    /**
     * With no replay, a request emitted while nobody collects is dropped; the one-slot buffer lets
     * emit return without waiting for an active collector.
     */
    val flushEvents: SharedFlow<Unit> = _flushRequests

    /**
     * Emit a flush request with mutex protection to prevent concurrent flushes.
     */
    suspend fun emitFlushRequest() {
        flushMutex.withLock {
            // If the buffer is full, emit suspends while still holding the lock, so other callers
            // queue behind it.
            _flushRequests.emit(Unit)
        }
    }

    /**
     * Check if there are any pending events in the repository.
     */
    suspend fun hasPending(): Boolean {
        // A failed count read is treated as zero, giving false.
        val count = repository.getEventsCount().getOrNull() ?: 0
        return count > 0
    }

    fun startMonitoring() {
        if (started) {
            Napier.d("Monitoring already started", tag = "BatchMonitor")
            return
        }
        started = true
        
        Napier.d("Starting reactive batch monitoring (threshold: $threshold)", tag = "BatchMonitor")
        
        scope.launch {
            // With a threshold of 10, counts 9,10,10,11 yield requests for 10 and 11 only, because
            // distinctUntilChanged drops the repeated 10.
            repository.observeEvents()
                .map { it.size }
                .distinctUntilChanged()
                .onEach { count ->
                    Napier.d("Events count changed: $count", tag = "BatchMonitor")
                }
                .filter { it >= threshold }
                .collect { count ->
                    Napier.d("Batch threshold reached: $count >= $threshold, triggering auto-flush", tag = "BatchMonitor")
                    emitFlushRequest()
                }
        }
    }

    /**
     * Ends the monitoring started by startMonitoring; the scope stays usable, so monitoring can
     * start again.
     */
    fun stop() {
        // Cancels only the collector coroutine, not the scope itself.
        scope.coroutineContext.cancelChildren()
        started = false
        Napier.d("Batch monitoring stopped", tag = "BatchMonitor")
    }
}
