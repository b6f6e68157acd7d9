/*
 * Serializable event record whose eventName uses serial name "name"; a missing id decodes as 0.
 */
package com.fendelor.data.telemetry

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TelemetryEvent(
    val id: Long = 0L,

    @SerialName("name")
    val eventName: String,

    val params: Map<String, String>
)
