/*
 * Wraps a plain callback so suspending code can call it; each run invokes the callback once.
 */
package com.fendelor.audiocall.screens.creator

class NotificationUserActionRunner( val action: () -> Unit) {
    suspend fun run(): Unit {
        action()
    }
}
