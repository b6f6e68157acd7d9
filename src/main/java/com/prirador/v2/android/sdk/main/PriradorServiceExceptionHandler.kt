/*
 * A coroutine exception handler keyed by whatever key the caller passes, which receives uncaught
 * coroutine exceptions and does nothing with them.
 */
package com.prirador.v2.android.sdk.main

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class PriradorServiceExceptionHandler(key: CoroutineContext.Key<*>): AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Uncaught coroutine exceptions are ignored
    }
}
