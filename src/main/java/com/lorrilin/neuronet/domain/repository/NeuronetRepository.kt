package com.lorrilin.neuronet.domain.repository

import com.lorrilin.neuronet.domain.model.Event
import java.io.Serializable
import kotlinx.coroutines.flow.Flow

internal interface NeuronetRepository {
    suspend fun getAllEvents() : Serializable
    /**
     * The endpoint and sessionKey come with each call instead of being stored in the repository.
     */
    suspend fun uploadEvents(events: List<*>, endpoint:String, sessionKey:String)
    suspend fun deleteEventsBatch(batchSize: Int): Serializable
    /**
     * Not suspending: it returns a Flow at once, and work happens only when a caller collects it.
     */
    fun observeEvents() : Flow<*>
    suspend fun saveEvent(event: Event): Serializable
    suspend fun saveEvents(events: ArrayList<Event>): Serializable
}
