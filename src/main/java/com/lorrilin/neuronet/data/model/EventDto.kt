/*
 * Serializable event payload; Mappers fills primaryId and sessionId with user-prefixed timestamps.
 */
package com.lorrilin.neuronet.data.model

import kotlinx.serialization.Serializable

@Serializable
data class EventDto(
    val eventName: String,
    val eventTimestamp: String,
    val primaryId: String,
    val sessionId: String,
    val eventData: Map<String, String>
)
