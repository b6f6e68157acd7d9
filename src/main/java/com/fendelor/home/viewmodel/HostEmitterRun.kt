package com.fendelor.home.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

// Polling step for HostEmitter: while the scope is active it waits two seconds and then fails.
private val hostEmitterPoll: suspend CoroutineScope.() -> Unit = {
    if (isActive) {
        // The isActive check runs once, not in a loop, so each invocation waits at most once.
        delay(2000L)
        throw NullPointerException()
    }
}
