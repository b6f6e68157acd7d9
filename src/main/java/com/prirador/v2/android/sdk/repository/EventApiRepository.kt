/*
 * Fires events on a private IO scope with a SupervisorJob, so each sendEvent returns at once and
 * one failed send does not cancel the others. Both convenience overloads build the query map
 * through Utility.buildEventPayload and end in the map overload.
 */
package com.prirador.v2.android.sdk.repository

import com.prirador.v2.android.sdk.network.api.EventApiManager
import com.prirador.v2.android.sdk.utils.Logger
import com.prirador.v2.android.sdk.utils.Utility
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Sends telemetry events to the events service, off the caller's thread; failures are only logged.
 */
internal object EventApiRepository {
    private val eventApiManager by lazy { EventApiManager() }
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    fun sendEvent(queryParams: Map<String, String>) {
        scope.launch {
            try {
                eventApiManager.eventApi.fetchEvent("event", queryParams)
            } catch (e: Exception) {
                Logger.log("event not sent: ${e.message}")
            }
        }
    }

    fun sendEvent(eventName: String, eventPayload: JSONObject, requestID: String?) {
        // The request id goes into the caller's own JSONObject, so the payload passed in is
        // changed.
        if (requestID != null) eventPayload.put("x-request-id", requestID)
        sendEvent(Utility.buildEventPayload(eventName, eventPayload))
    }

    fun sendEvent(eventName: String, data: JSONObject) = sendEvent(eventName, data, null)
}
