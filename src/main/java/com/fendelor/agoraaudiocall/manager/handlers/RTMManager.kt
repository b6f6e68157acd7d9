package com.fendelor.agoraaudiocall.manager.handlers

import com.fendelor.data.sideEffect.call.CallTrigger
import kotlinx.coroutines.flow.SharedFlow

/**
 * isLoggedIn is a snapshot and cannot be observed for changes.
 */
interface RTMManager {

    val connectionState: Int
    val isLoggedIn: Boolean

    fun login(token: String)

    fun sendMessage(uid: String)

    fun release()

    val events: SharedFlow<CallTrigger>
}
