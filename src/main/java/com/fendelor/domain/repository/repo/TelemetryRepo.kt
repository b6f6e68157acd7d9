/*
 * Sends one telemetry request, returning a possibly null JSON reply inside Result.
 */
package com.fendelor.domain.repository.repo

import com.fendelor.data.telemetry.TelemetryRequest
import kotlinx.serialization.json.JsonElement

interface TelemetryRepo {
    suspend fun pushEvent(request: TelemetryRequest): Result<JsonElement?>
}
