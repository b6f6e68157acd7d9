/*
 * Posts a batch of events to one configured endpoint as a JSON array with one flat object per
 * event. It adds the configured headers and an optional bearer token, then hands back the raw HTTP
 * response. Beyond its constructor values, the class keeps no state between calls.
 */
package com.lorrilin.neuronet.data.network

import com.lorrilin.neuronet.data.model.EventDto
import io.github.aakira.napier.Napier
import io.ktor.client.HttpClient
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpHeaders
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

public class NeuronetApiService(
    public val httpClient: HttpClient,
    public val endpoint: String,
    public val authToken: String?,
    public val customHeaders: Map<String, String>
) {
    /**
     * Sends all events in one request; an empty list still posts, with an empty JSON array as the
     * body.
     */
    public suspend fun sendEvents(events: ArrayList<EventDto>): HttpResponse {

        Napier.d("Sending ${events.size} events to $endpoint", null, "NeuronetApiService")
        val response = httpClient.post(endpoint) {

            Napier.d(customHeaders.entries.toString(), null, "NeuronetApiService")
            customHeaders.forEach { (key, value) ->
                Napier.d("customHeaders $key $value", null, "NeuronetApiService")
                header(key, value)
            }
            if(authToken != null) {
                header(HttpHeaders.Authorization, "Bearer $authToken")
            }

            // Fixed ep_* fields first; entries of eventData with the same key replace them
            val json = events.map { JsonObject(mapOf(
                "ep_event_name" to JsonPrimitive(it.eventName),
                "ep_time_stamp" to JsonPrimitive(it.eventTimestamp),
                "ep_primary_id" to JsonPrimitive(it.primaryId),
                "ep_session_id" to JsonPrimitive(it.sessionId)
            ).plus(it.eventData.mapValues { entry -> JsonPrimitive(entry.value) })) }
            setBody(json)
            // Only header names are logged; the values include the bearer token
            Napier.d("Request headers: ${headers.names()}", null, "NeuronetApiService")
            // Only the count and at most the first two objects are logged, so five events log
            // "size 5" and two objects.
            Napier.d("Request body: size ${json.size} ${json.take(2)}...", null, "NeuronetApiService")
        }
        // Status handling is left to the caller, which gets the response as is.
        return response
    }
}
