/*
 * Wraps a batch of events, serializing the list under the name "eventDTOList".
 */
package com.fendelor.data.telemetry

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TelemetryRequest(
    @SerialName("eventDTOList")
    val eventList: List<TelemetryEvent>
)
