/*
 * Builds a state transformer that sets the call's user data. The two public constructors differ
 * only in parameter order, and that order picks the mode. (userId, displayName, avatarUrl)
 * replaces userData with a new UserDataMini. (displayName, avatarUrl, userId) copies the existing
 * userData, or a default UserDataMini when it is null, and overwrites only name, avatar and
 * userId.
 */
package com.fendelor.agoraaudiocall.manager.impl

import com.fendelor.data.data.agoraSignaling.UserDataMini
import com.fendelor.data.state.call.CallManagerState

class RemoteUserStateUpdate private constructor(
    val userId: Long, val displayName: String,
    val avatarUrl: String,
    private val updatesRemoteUser: Boolean,
) : (CallManagerState) -> CallManagerState {

    constructor(userId: Long, displayName: String, avatarUrl: String) :
        this(userId, displayName, avatarUrl, true)

    constructor(displayName: String, avatarUrl: String, userId: Long) :
        this(userId, displayName, avatarUrl, false)

    override fun invoke(currentState: CallManagerState): CallManagerState {
        if (!updatesRemoteUser) {
            return currentState.copy(
                userData = (currentState.userData ?: UserDataMini()).copy(
                    name = displayName,
                    avatar = avatarUrl,
                    userId = userId
                )
            )
        }
        return currentState.copy(
            userData = UserDataMini(
                userId, displayName, avatarUrl
            )
        )
    }

}
