/*
 * Declares a private suspending CoroutineScope lambda that throws NullPointerException whenever it
 * runs.
 */
package com.fendelor.commonui.utility.extensions

import kotlinx.coroutines.CoroutineScope

private val toastLambda: suspend CoroutineScope.() -> Unit = {
    throw NullPointerException()
}
