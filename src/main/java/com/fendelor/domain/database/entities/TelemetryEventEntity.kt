/*
 * Stores telemetry events as rows of telemetry_events, keeping their string parameters as one JSON
 * text column. fromTelemetryEvent builds a new pending row, and toTelemetryEvent turns a stored
 * row back into an event carrying the id Room generated. The status field records whether a row
 * was sent.
 */
package com.fendelor.domain.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fendelor.data.telemetry.TelemetryEvent
import kotlinx.serialization.json.Json

@Entity(tableName = "telemetry_events")
data class TelemetryEventEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0L,
    val name: String,
    val paramsJson: String,
    val timestamp: Long = System.currentTimeMillis(),
    val status: Int = STATUS_PENDING
) {
    fun toTelemetryEvent(): TelemetryEvent {
        val params = deserializeParams(paramsJson)
        return TelemetryEvent(id, name, params)
    }

    companion object {
        const val STATUS_PENDING = 0
        const val STATUS_SENT = 1

        private val json = Json {
            ignoreUnknownKeys = true
        }

        /**
         * The event's id is not copied, so id stays 0 and Room assigns a new key on insert.
         */
        fun fromTelemetryEvent(event: TelemetryEvent): TelemetryEventEntity {
            return TelemetryEventEntity(
                name = event.eventName,
                paramsJson = serializeParams(event.params),
                timestamp = System.currentTimeMillis()
            )
        }

        private fun serializeParams(params: Map<String, String>): String {
            return json.encodeToString(params)
        }

        private fun deserializeParams(paramsJson: String): Map<String, String> {
            // Blank or unparsable text yields an empty map instead of throwing, so a damaged row
            // still reads as an event.
            return if (paramsJson.isBlank()) {
                emptyMap()
            } else {
                try {
                    json.decodeFromString(paramsJson)
                } catch (e: Exception) {
                    emptyMap()
                }
            }
        }
    }
}
