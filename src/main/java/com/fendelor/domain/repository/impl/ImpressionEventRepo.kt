/*
 * Sends telemetry impression requests through TelemetryApi and returns the API's Result to the
 * caller after logging it.
 */
package com.fendelor.domain.repository.impl

import com.fendelor.data.telemetry.TelemetryRequest
import com.fendelor.domain.apiService.telemetry.TelemetryApi
import com.fendelor.domain.repository.repo.TelemetryRepo
import com.fendelor.utilities.Log
import javax.inject.Inject
import kotlinx.serialization.json.JsonElement

private const val TAG = "ImpressionEventRepo"

class ImpressionEventRepo @Inject constructor(
    private val telemetryApi: TelemetryApi
) : TelemetryRepo {

    /**
     * There is no mapping or retry here, so success and failure reach the caller as TelemetryApi
     * returned them.
     */
    override suspend fun pushEvent(impressionRequest: TelemetryRequest): Result<JsonElement> {
        val response = telemetryApi.sendImpression(impressionRequest)
        Log.d(TAG, "pushEvent: response " + response.toString())
        return response
    }

}
