/*
 * Coroutine context element that logs every uncaught exception from the event scope through Napier
 * under the Neuronet tag.
 */
package com.lorrilin.neuronet

import io.github.aakira.napier.Napier
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * The key comes from the caller; Neuronet passes CoroutineExceptionHandler.Key so coroutines use
 * this as their handler.
 */
internal class EventScopeExceptionHandler(key: CoroutineContext.Key<*>) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Napier.e("Uncaught exception in event scope", exception, tag = "Neuronet")
    }
}
