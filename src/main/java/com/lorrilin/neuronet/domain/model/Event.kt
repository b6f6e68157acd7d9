/*
 * Describes one named event with string properties and two string timestamps.
 */
package com.lorrilin.neuronet.domain.model

internal data class Event (
    val name: String,
    val properties: Map<String, String>,
    val timestamp:String,
    val sessionTimestamp:String
)
