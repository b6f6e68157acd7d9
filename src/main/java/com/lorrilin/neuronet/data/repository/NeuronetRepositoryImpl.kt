/*
 * Stores analytics-style events in a local table through eventDao, reads them back in batches
 * together with their row ids, sends batches to the remote API and deletes rows by id. Each
 * suspend method wraps its work in runCatching, so most failures come back as a failed Result
 * rather than a thrown exception. deleteEvents, sendEvents and getEventsWithIds rethrow
 * CancellationException from onFailure.
 */
package com.lorrilin.neuronet.data.repository

import com.lorrilin.neuronet.data.database.EventDao
import com.lorrilin.neuronet.data.model.EventEntity
import com.lorrilin.neuronet.data.model.toEventDto
import com.lorrilin.neuronet.data.network.NeuronetApiService
import com.lorrilin.neuronet.domain.model.Event
import com.lorrilin.neuronet.domain.repository.NeuronetRepository
import io.github.aakira.napier.Napier
import io.ktor.client.statement.HttpResponse
import kotlinx.coroutines.flow.Flow
import kotlin.coroutines.cancellation.CancellationException

private const val TAG = "NeuronetRepositoryImpl"

internal class NeuronetRepositoryImpl(
    private val eventDao: EventDao,
    private val apiService: NeuronetApiService
) : NeuronetRepository {

    /**
     * Passes the DAO's flow straight through, so observers get EventEntity rows, not domain
     * Events.
     */
    override fun observeEvents(): Flow<List<EventEntity>> {
        return eventDao.observeEvents()
    }

    override suspend fun insertEvent(event: Event): Result<Long> = runCatching {
        Napier.i("Inserting event: ${event.name}", tag = TAG)
        // The entity is built with id 0, and the Long in the Result is whatever eventDao.insert
        // returns.
        val entity = EventEntity(
            id = 0,
            name = event.name,
            properties = event.properties,
            timestamp = event.timestamp,
            sessionTimestamp = event.sessionTimestamp
        )
        eventDao.insert(entity)
    }

    override suspend fun deleteEvents(events: ArrayList<Long>): Result<Int> = runCatching {
        Napier.i("Deleting ${events.size} events from database", tag = TAG)
        eventDao.deleteByIds(events)
    }.onFailure { if (it is CancellationException) throw it }

    override suspend fun getEventsCount(): Result<Int> = runCatching {
        // Loads every row only to take the list size, so the cost grows with the table.
        eventDao.getAll().size.also {
            Napier.i("Total events in database: $it", tag = TAG)
        }
    }

    /**
     * A cancelled send propagates the cancellation; any other failure comes back as a failed Result.
     */
    override suspend fun sendEvents(events: List<Event>, userId: String, sessionKey: String): Result<Unit> =
        runCatching {
            // Send events to Neuronet API
            Napier.i("Sending ${events.size} events to API", tag = TAG)

            // Every event in the batch gets the same userId, and the session of its own sessionTimestamp.
            val eventDtos = events.map { it.toEventDto(userId, it.sessionTimestamp) }

            // The mapped DTOs are copied into a new ArrayList before the call.
            val response: HttpResponse = apiService.sendEvents(ArrayList(eventDtos))

            // Only status 200 counts as success: a 201 or 204, for example, also throws here and
            // ends as a failed Result.
            if (response.status.value != 200) {
                val errorMsg = "API returned ${response.status.value}: ${response.status.description}"
                Napier.e(errorMsg, tag = TAG)
                throw Exception(errorMsg)
            }

            Napier.i("Successfully sent ${events.size} events to API", tag = TAG)
        }.onFailure { error ->
            if (error is CancellationException) throw error
            Napier.e("Error getting events with IDs: ${error.message}", tag = TAG)
        }

    /**
     * Each row id is kept beside its Event, so a caller holds ids it can later pass to
     * deleteEvents.
     */
    override suspend fun getEventsWithIds(limit: Int): Result<List<Pair<Long, Event>>> {
        return runCatching {
            Napier.i("Getting $limit events with IDs from database", tag = TAG)
            eventDao.getEventsWithLimit(limit)
                .map { entity ->
                    entity.id to Event(
                        name = entity.name,
                        properties = entity.properties,
                        timestamp = entity.timestamp,
                        sessionTimestamp = entity.sessionTimestamp
                    )
                }
        }.onFailure { if (it is CancellationException) throw it }
    }
}
