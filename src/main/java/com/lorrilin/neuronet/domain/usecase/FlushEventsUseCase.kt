package com.lorrilin.neuronet.domain.usecase

internal interface FlushEventsUseCase {
    /**
     * Suspending, so it must be called from a coroutine; batch size, endpoint and sessionKey are
     * given per call.
     */
    suspend fun flushEvents(batchSize: Int, endpoint:String, sessionKey:String)
}
