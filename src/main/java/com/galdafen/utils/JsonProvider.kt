package com.galdafen.utils

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

/** The Json the gateway layer decodes SDK payloads with: unknown keys skipped, lenient input. */
object JsonProvider {
    val instance: Json = Json { configureJson(this) }

    fun configureJson(builder: JsonBuilder) {
        builder.ignoreUnknownKeys = true
        builder.isLenient = true
    }
}
