/*
 * Keeps session state in memory for the singleton's lifetime, seeding each flow from
 * RuntimeConstants when the instance is built. The setters only overwrite the in-memory value;
 * nothing here writes back to RuntimeConstants.
 */
package com.fendelor.data.runtime

import com.fendelor.data.util.RuntimeConstants
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@Singleton
class SessionManagerInMemory @Inject constructor() : SessionManager {
    /**
     * The value is copied once at construction, so later changes to RuntimeConstants.myRole do not
     * reach this flow.
     */
    private val _role = MutableStateFlow(RuntimeConstants.myRole)
    override val role: StateFlow<Int> = _role

    private val _accountVerificationStatus = MutableStateFlow(RuntimeConstants.hostVerificationStatus)
    override val accountVerificationStatus: StateFlow<Int> = _accountVerificationStatus

    private val _loginType = MutableStateFlow(RuntimeConstants.loginType)
    override val loginType: StateFlow<String> = _loginType

    override suspend fun setRole(role: Int) {
        _role.value = role
    }

    override suspend fun setAccountVerificationStatus(status: Int) {
        _accountVerificationStatus.value = status
    }

    override suspend fun setLoginType(type: String) {
        _loginType.value = type
    }
}
