/*
 * Declares recording one named event with its own and common properties under a session key.
 */
package com.lorrilin.neuronet.domain.usecase

interface TrackEventUseCase {
    suspend fun trackEvent(
        name: String,
        properties: Map<String, Any?>,
        commonProperties: Map<String, Any?>,
        sessionKey: String
    ): Result<Unit>
}
