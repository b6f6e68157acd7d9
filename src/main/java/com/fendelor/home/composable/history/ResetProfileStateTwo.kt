/*
 * Turns a UserCallHistoryViewModel receiver into a no-argument callback that passes
 * UserProfileStateReducer(0) to updateState.
 */
package com.fendelor.home.composable.history

import com.fendelor.home.viewmodel.profile.user.UserCallHistoryViewModel
import com.fendelor.home.viewmodel.profile.user.UserProfileStateReducer
import kotlin.jvm.internal.AdaptedFunctionReference

private class ResetProfileStateTwo(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String,
    signature: String,
    flags: Int,
) : AdaptedFunctionReference(arity, receiver, owner, name, signature, flags), Function0<Unit> {
    override fun invoke() {
        (receiver as UserCallHistoryViewModel).updateState(UserProfileStateReducer(0))
    }
}
