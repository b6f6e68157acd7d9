/*
 * Declares the RTM contract covering token login, connection and login status, message sending and
 * release, with callbacks on events.
 */
package com.fendelor.agoraaudiocall.manager.handlers

import com.fendelor.agoraaudiocall.manager.callback.RTMCallbacks
import kotlinx.coroutines.flow.SharedFlow

interface RTMManager {

    val connectionState: Int
    val isLoggedIn: Boolean

    fun login(token: String)

    fun sendMessage(uid: String)

    fun release()

    val events: SharedFlow<RTMCallbacks>
}
