package com.lorrilin.neuronet.domain.usecase

internal interface FlushEventsUseCase {
    /**
     * Suspending, so it must be called from a coroutine; batch size, user id and sessionKey are
     * given per call.
     */
    suspend fun flushEvents(syncBatchSize: Int, userId: String, sessionKey: String): Result<Unit>
}
