package com.fendelor.chat.viewmodel.user

import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.TimeoutException

/**
 * Runs [block] for at most [timeoutMillis]. Past that the request is given up: [updateState] runs
 * and the result is a failure.
 */
suspend fun <T> runWithTimeout(
    timeoutMillis: Long,
    block: suspend () -> Result<T>,
    updateState: () -> Unit,
): Result<T> = withTimeoutOrNull(timeoutMillis) { block() }
    ?: run {
        updateState()
        Result.failure(TimeoutException("No answer in $timeoutMillis ms"))
    }
