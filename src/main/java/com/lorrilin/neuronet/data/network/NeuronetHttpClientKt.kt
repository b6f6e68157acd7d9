/*
 * Builds the Ktor client on an engine the caller supplies. The defaults below apply to every
 * request it sends, and the JSON setup here encodes any non-string body.
 */
package com.lorrilin.neuronet.data.network

import io.ktor.client.HttpClient
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.request.header
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

/**
 * The client the Neuronet API service posts with: JSON requests marked with platform 0, and
 * Ktor logging through Napier only in debug builds.
 */
internal fun createNeuronetHttpClient(engine: HttpClientEngine, isDebug: Boolean): HttpClient =
    HttpClient(engine) {
        defaultRequest {
            contentType(ContentType.Application.Json)
            header("platform", 0.toString())
        }
        install(ContentNegotiation) {
            // Encoding keeps default-valued properties and pretty-prints. Decoding skips unknown
            // keys, accepts lenient input and replaces unusable values, such as null for a
            // non-null field, with the property default.
            json(Json {
                encodeDefaults = true
                ignoreUnknownKeys = true
                isLenient = true
                prettyPrint = true
                coerceInputValues = true
            })
        }
        // Without debug, no Logging plugin is installed, so Ktor logs no requests or responses.
        if (isDebug) {
            install(Logging) {
                level = LogLevel.ALL
                logger = NeuronetHttpClientLogger()
            }
        }
    }
