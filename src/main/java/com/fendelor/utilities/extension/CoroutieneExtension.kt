package com.fendelor.utilities.extension

import android.util.Log
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Runs the block on the IO dispatcher; uncaught exceptions are logged instead of crashing.
inline fun CoroutineScope.safeLaunchIO(crossinline block: suspend CoroutineScope.() -> Unit) {
    val handler = CoroutineExceptionHandler { _, exception ->
        Log.e("CoroutineExceptionHandler", "safeLaunch: ${exception.message}")
    }
    launch(handler) {
        // The handler sits on the outer launch, so an exception thrown inside withContext still
        // reaches it and is logged.
        withContext(Dispatchers.IO) {
            block()
        }
    }
}
