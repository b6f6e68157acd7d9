/*
 * Sends locally stored events to the server in batches. flushEvents reads the stored count, then
 * processEventsInBatches loops over it, and each round processBatch fetches up to a limit of
 * events with their Long keys, uploads them through sendEventsBatchToServer and deletes them by
 * key only after the upload succeeds. The loop stops at the first failed batch, leaving the
 * remaining events stored. Cancellation is rethrown at every level, while other exceptions are
 * logged and turned into false or a partial count.
 */
package com.lorrilin.neuronet.domain.usecase

import com.lorrilin.neuronet.domain.model.Event
import com.lorrilin.neuronet.domain.repository.NeuronetRepository
import io.github.aakira.napier.Napier
import kotlin.coroutines.cancellation.CancellationException

/**
 * Use case for flushing stored events and sending them to the server in batches.
 */
internal class FlushEventsUseCaseImpl(
    private val repository: NeuronetRepository
) : FlushEventsUseCase {

    override suspend fun flushEvents(
        syncBatchSize: Int,
        userId: String,
        sessionKey: String
    ): Result<Unit> = runCatching<Unit> {
        // A failed count read becomes 0 in getEventsCount, so a storage error takes the same path
        // as an empty store and ends with success.
        val totalEvents = getEventsCount()

        if (totalEvents == 0) {
            Napier.d(message = "No events to process", tag = "FlushEventsUseCase")
            return@runCatching
        }

        Napier.d(message = "Total events to process: $totalEvents", tag = "FlushEventsUseCase")
        Napier.d(message = "Using syncBatchSize: $syncBatchSize", tag = "FlushEventsUseCase")

        // The processed count returned here is ignored, and batch errors are caught inside, so a
        // failed batch does not turn this Result into a failure.
        processEventsInBatches(totalEvents, syncBatchSize, userId, sessionKey)
    }.onFailure { if (it is CancellationException) throw it }

    /**
     * Returns the number of events counted as done before the loop ended. For example, with
     * totalEvents 250 and batchSize 100 the batches request 100, 100 and 50; if the second fails,
     * the result is 100.
     */
    private suspend fun processEventsInBatches(
        totalEvents: Int,
        batchSize: Int,
        userId: String,
        sessionKey: String
    ): Int {
        var processedCount = 0
        var batchNumber = 0

        try {
            while (processedCount < totalEvents) {
                batchNumber++
                val currentBatchSize = minOf(batchSize, totalEvents - processedCount)

                Napier.d(
                    message = "Processing batch $batchNumber: $currentBatchSize events",
                    tag = "FlushEventsUseCase"
                )

                // Only a limit is passed, with no offset, so which events come back depends on
                // what is still stored after earlier deletions.
                val batchSuccess = processBatch(currentBatchSize, userId, sessionKey)

                if (batchSuccess) {
                    // Progress grows by the requested size, not by how many events were fetched or
                    // deleted. A fetch that returned nothing also counts in full, because
                    // processBatch returns true for it.
                    processedCount += currentBatchSize
                    Napier.d(
                        message = "Batch $batchNumber completed successfully. Progress: $processedCount/$totalEvents",
                        tag = "FlushEventsUseCase"
                    )
                } else {
                    Napier.e(
                        message = "Batch $batchNumber failed, stopping flush operation",
                        tag = "FlushEventsUseCase"
                    )
                    // Stopping here leaves every unsent event in local storage.
                    break
                }
            }
        } catch (e: CancellationException) {
            // Rethrown so the Exception catch below does not swallow coroutine cancellation.
            throw e
        } catch (e: Exception) {
            // Any other exception also ends the loop, and the events counted so far are still
            // returned.
            Napier.e(
                message = "Exception in batch $batchNumber: ${e.message}",
                tag = "FlushEventsUseCase"
            )
        }

        return processedCount
    }

    private suspend fun getEventsCount(): Int {
        val countResult = repository.getEventsCount()
        // Both a failed Result and a null value give 0.
        return countResult.getOrNull() ?: 0
    }

    /**
     * Returns true only when the upload succeeded or nothing was fetched. Any exception but a
     * cancellation is logged and returned as false.
     */
    private suspend fun processBatch(
        limit: Int,
        userId: String,
        sessionKey: String
    ): Boolean {
        return try {
            val batchResult = repository.getEventsWithIds(limit)

            if (batchResult.isFailure) {
                Napier.e(
                    message = "Failed to fetch events batch",
                    tag = "FlushEventsUseCase"
                )
                // A failed fetch makes the batch fail, which stops the whole flush.
                return false
            }

            // A successful but null value is handled like an empty list.
            val eventsWithKeys = batchResult.getOrNull() ?: emptyList()

            if (eventsWithKeys.isEmpty()) {
                Napier.d("No more events to process", tag = "FlushEventsUseCase")
                // An empty fetch is reported as success so the caller can keep going.
                return true
            }

            val events = eventsWithKeys.map { it.second }
            // Copied into an ArrayList because sendEventsBatchToServer and the repository call
            // take that type.
            val eventsList = ArrayList(events)

            Napier.d(
                message = "Fetched batch of ${eventsList.size} events",
                tag = "FlushEventsUseCase"
            )

            val sendSuccess = sendEventsBatchToServer(
                events = eventsList,
                userId = userId,
                sessionKey = sessionKey
            )

            if (!sendSuccess) {
                Napier.e(
                    message = "Failed to send batch to server",
                    tag = "FlushEventsUseCase"
                )
                return false
            }

            // Deletion runs only after a confirmed send, so unsent events are never removed. A
            // failed delete is only logged and the batch still returns true, while those events
            // stay stored.
            deleteSentEvents(eventsWithKeys)

            true

        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Napier.e(
                message = "Exception in batch processing: ${e.message}",
                tag = "FlushEventsUseCase"
            )
            false
        }
    }

    private suspend fun sendEventsBatchToServer(
        events: ArrayList<Event>,
        userId: String,
        sessionKey: String
    ): Boolean {
        return try {
            val sendResult = repository.sendEvents(
                events,
                userId,
                sessionKey
            )

            // Only isSuccess is checked. The exception of a failed Result is read only for the log
            // message.
            if (sendResult.isSuccess) {
                Napier.d(
                    message = "Successfully sent batch of ${events.size} events to server",
                    tag = "FlushEventsUseCase"
                )
                true
            } else {
                Napier.e(
                    message = "Failed to send batch: ${sendResult.exceptionOrNull()?.message}",
                    tag = "FlushEventsUseCase"
                )
                false
            }

        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Napier.e(
                message = "Exception sending batch to server: ${e.message}",
                tag = "FlushEventsUseCase"
            )
            false
        }
    }

    private suspend fun deleteSentEvents(eventsWithKeys: List<Pair<Long, Event>>) {
        runCatching {
            // Deletion uses only the keys, which are the first element of each pair.
            val keys = ArrayList(eventsWithKeys.map { it.first })
            val deleteResult = repository.deleteEvents(keys)
            // A failed delete Result is not thrown, so it shows up as 0 in the debug log rather
            // than reaching onFailure.
            val deletedCount = deleteResult.getOrNull() ?: 0
            Napier.d(
                message = "Deleted $deletedCount events from local DB after successful batch send",
                tag = "FlushEventsUseCase"
            )
        }.onFailure { e ->
            if (e is CancellationException) throw e
            // Only thrown exceptions get here, and they are logged, so a delete problem never
            // fails the batch.
            Napier.e(
                message = "Failed to delete events from local DB: ${e.message}",
                tag = "FlushEventsUseCase"
            )
        }
    }
}
