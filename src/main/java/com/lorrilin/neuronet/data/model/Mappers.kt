/*
 * Builds an EventDto from a domain Event, joining the user id with underscores: user u1 and
 * timestamp 100 give primaryId u1_100.
 */
package com.lorrilin.neuronet.data.model

import com.lorrilin.neuronet.domain.model.Event

internal fun Event.toEventDto(userId: String, sessionTimestamp: String): EventDto {
    return EventDto(
        name,
        timestamp,
        "${userId}_$timestamp",
        "${userId}_$sessionTimestamp",
        properties
    )
}
