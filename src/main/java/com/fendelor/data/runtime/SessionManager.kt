/*
 * Session role, verification status and login type, each observable as a StateFlow and replaced by
 * a suspend setter.
 */
package com.fendelor.data.runtime

import kotlinx.coroutines.flow.StateFlow

interface SessionManager {
    val role: StateFlow<Int>
    val accountVerificationStatus: StateFlow<Int>
    val loginType: StateFlow<String>
    suspend fun setRole(role: Int)
    suspend fun setAccountVerificationStatus(status: Int)
    suspend fun setLoginType(type: String)
}
