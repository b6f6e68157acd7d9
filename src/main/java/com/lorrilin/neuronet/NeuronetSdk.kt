/*
 * Holds the single SDK instance and a queue of operations that arrive before that instance exists.
 * initialize builds the instance under initMutex and then drains the queue. queueOperation appends
 * under queueMutex and drains the queue itself once the instance is set. Both paths take initMutex
 * before queueMutex. vaporize clears the queue, cancels the instance's event scope, stops batch
 * monitoring and closes the Koin application.
 */
package com.lorrilin.neuronet

import com.lorrilin.neuronet.domain.model.NeuronetInitParams
import io.github.aakira.napier.Napier
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object NeuronetSdk {

    internal var neuronet: Neuronet? = null
    private val initMutex = Mutex()
    private val queueMutex = Mutex()
    /**
     * SupervisorJob keeps one failed launch from cancelling the others. vaporize never cancels
     * this scope, only the instance's eventScope.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob() + CoroutineName("NeuronetAnalyticsScope"))
    private val pendingOperations = mutableListOf<() -> Unit>()

    fun isInitialized(): Boolean = neuronet != null

    internal fun requireNeuronet(): Neuronet {
        return neuronet ?: throw IllegalStateException("NeuronetKmpSdk is not initialized. Call initialize() first.")
    }

    fun queueOperation(operationName: String, operation: () -> Unit) {
        scope.launch {
            queueMutex.withLock {
                // At 100 entries the new operation is dropped with only a log line, so the 101st
                // call made before initialize is lost.
                if (pendingOperations.size >= 100) {
                    Napier.d(tag = "NeuronetSdk", message = "Queue full, returning")
                    return@launch
                }

                pendingOperations.add(operation)
                Napier.d(tag = "NeuronetSdk", message = "Queued: $operationName (size: ${pendingOperations.size})")
            }
            // The outer test skips initMutex while there is no instance. The inner test, under the
            // lock, waits out a running initialize, which drains the queue itself.
            if (isInitialized()) {
                initMutex.withLock {
                    if (isInitialized()) processPendingOperations()
                }
            }
        }
    }


/**
 * Cleans up the SDK and cancels all its resources and coroutines.
 * This should be called to gracefully shut down the SDK.
 */
 fun vaporize() {
    // Clear pending operations
    scope.launch {
        queueMutex.withLock {
            pendingOperations.clear()
            Napier.d(tag = "NeuronetSdk", message = "Pending operations queue cleared")
        }
    }

    neuronet?.let { instance ->
        instance.eventScope.cancel()

        // Stop batch monitoring
        instance.batchMonitor.stop()
        // Clean up SDK Koin instance
        try {
            koinApplication?.koin?.close()
            koinApplication = null
            Napier.d(tag = "Neuronet.Android", message = "SDK Koin instance cleaned up successfully")
        } catch (e: Exception) {
            Napier.w(tag = "Neuronet.Android", message = "Warning during SDK Koin cleanup: ${e.message}")
        }

        neuronet = null
        Napier.d(tag = "NeuronetSdk", message = "SDK shutdown completed")
    }
    }

   suspend fun initialize(params: NeuronetInitParams): Neuronet {
        return initMutex.withLock {
            neuronet?.let {
                Napier.d(tag="NeuronetSdk", message="SDK already initialized, returning existing instance")
                return@withLock it
            }

            Napier.d(tag="NeuronetSdk", message = "Initializing Neuronet SDK...")
            val newInstance = createPlatformInstance(params).getOrThrow()
            // The instance is stored before its own initialize and the drain run. Operations
            // queued now see isInitialized as true and block on initMutex until this drain ends.
            neuronet = newInstance
            newInstance.initialize()
            processPendingOperations()
            Napier.d(tag="NeuronetSdk", message = "SDK initialization completed")

            return@withLock newInstance
        }
    }

    suspend fun processPendingOperations() {
        queueMutex.withLock {
            if (pendingOperations.isNotEmpty()) {
                Napier.d(tag = "NeuronetSdk", message = "Processing ${pendingOperations.size} queued operations")
                // A failing operation is logged and skipped so the rest still run. The whole list
                // is cleared afterwards, so nothing is retried.
                pendingOperations.forEach { operation ->
                    try {
                        operation()
                    } catch (e: Exception) {
                        Napier.e(tag = "NeuronetSdk", message = "Failed to process queued operation", throwable = e)
                    }
                }
                pendingOperations.clear()
                Napier.d(tag = "NeuronetSdk", message = "All queued operations processed")
            }
        }
    }

}
