package com.lorrilin.neuronet.domain.repository

import com.lorrilin.neuronet.domain.model.Event
import com.lorrilin.neuronet.data.model.EventEntity
import kotlinx.coroutines.flow.Flow

internal interface NeuronetRepository {
    suspend fun getEventsCount() : Result<Int>
    /**
     * The user id and session key come with each call instead of being stored in the repository.
     */
    suspend fun sendEvents(events: List<Event>, userId: String, sessionKey: String): Result<Unit>
    suspend fun getEventsWithIds(limit: Int): Result<List<Pair<Long, Event>>>
    /**
     * Not suspending: it returns a Flow at once, and work happens only when a caller collects it.
     */
    fun observeEvents() : Flow<List<EventEntity>>
    suspend fun insertEvent(event: Event): Result<Long>
    suspend fun deleteEvents(events: ArrayList<Long>): Result<Int>
}
