package com.lorrilin.neuronet.domain.usecase

import com.lorrilin.neuronet.domain.model.Event
import com.lorrilin.neuronet.domain.repository.NeuronetRepository
import io.github.aakira.napier.Napier

/**
 * Stores one event: the common properties joined with the event's own (the event's win on a
 * shared key), values as text, stamped with the current time and the session key.
 */
internal class TrackEventUseCaseImpl(
    private val repository: NeuronetRepository
) : TrackEventUseCase {

    override suspend fun trackEvent(
        name: String,
        properties: Map<String, Any?>,
        commonProperties: Map<String, Any?>,
        sessionKey: String
    ): Result<Unit> {
        val event = Event(
            name = name,
            properties = (commonProperties + properties)
                .filterValues { it != null }
                .mapValues { it.value.toString() },
            timestamp = System.currentTimeMillis().toString(),
            sessionTimestamp = sessionKey
        )
        return repository.insertEvent(event).map { id ->
            Napier.d(message = "Event $name stored with id $id", tag = "TrackEventUseCase")
        }
    }
}
