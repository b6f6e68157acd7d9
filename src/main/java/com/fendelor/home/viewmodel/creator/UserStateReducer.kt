/*
 * Copies profile fields of a UserLocal and three flags into one of two screen states, chosen by
 * the type code that each public constructor fixes. The two public constructors take the same
 * types with the Boolean and the first Int swapped, so the argument order at the call site decides
 * which state invoke expects. Both branches invert status into enableOnline and pass
 * requestExecStatus as verificationStatus. Both open the unlock chat dialog only when
 * deepLinkStatus is 1.
 */
package com.fendelor.home.viewmodel.creator

import com.fendelor.data.local.profile.UserLocal
import com.fendelor.data.state.call.CreatorHomeState
import com.fendelor.utilities.extension.verificationStatusCode

/**
 * Applies the profile of a [UserLocal] to a state. The constructor used selects
 * whether a [CreatorHomeState] or a [CreatorHomeChatScreenViewModel.State] is updated.
 */
class UserStateReducer private constructor(
    private val type: Int,
    private val userData: UserLocal,
    private val deepLinkStatus: Int,
    private val status: Boolean,
    private val requestExecStatus: Int,
) : (Any?) -> Any {

    /** Updates a [CreatorHomeState]. */
    constructor(
        userData: UserLocal,
        deepLinkStatus: Int,
        status: Boolean,
        requestExecStatus: Int,
    ) : this(1, userData, deepLinkStatus, status, requestExecStatus)

    /** Updates a [CreatorHomeChatScreenViewModel.State]. */
    constructor(
        userData: UserLocal,
        status: Boolean,
        deepLinkStatus: Int,
        requestExecStatus: Int,
    ) : this(0, userData, deepLinkStatus, status, requestExecStatus)

    /**
     * Passing a state that doesn't match the constructor used makes the cast throw.
     */
    override fun invoke(state: Any?): Any =
        when (type) {
            // Only this branch turns a null avatar into an empty string and sets enableChat. The
            // other branch passes the avatar through and is the only one to set showOnlineStatus
            // and isVerified.
            0 -> (state as CreatorHomeChatScreenViewModel.State).copy(
                avatar = userData.avatar ?: "",
                enableOnline = !status,
                enableChat = userData.enableChat,
                verificationStatus = requestExecStatus,
                deactivationReason = userData.blockedReason,
                openUnlockChatDialog = deepLinkStatus == 1,
            )

            else -> (state as CreatorHomeState).copy(
                avatar = userData.avatar,
                verificationStatus = requestExecStatus,
                enableOnline = !status,
                // Online status is only shown for verified users who enabled it
                showOnlineStatus = userData.isVerified.verificationStatusCode() == 2 && userData.enableOnline,
                isVerified = userData.isVerified,
                deactivationReason = userData.blockedReason,
                openUnlockChatDialog = deepLinkStatus == 1,
            )
        }
}
