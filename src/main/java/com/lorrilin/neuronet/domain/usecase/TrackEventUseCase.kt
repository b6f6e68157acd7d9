package com.lorrilin.neuronet.domain.usecase

/**
 * Records one named event. Failures come back in the returned Result.
 */
interface TrackEventUseCase {
    suspend fun trackEvent(
        name: String,
        properties: Map<String, Any?>,
        settings: Map<String, Any?>,
        customerTrackingId: String
    ): Result<Unit>
}
