/*
 * Wraps a UserCallHistoryViewModel as a no-argument function that posts the MoveToHomePage side
 * effect through postSideEffect2.
 */
package com.fendelor.home.composable.history

import com.fendelor.data.sideEffect.profile.UserCallHistorySideEffect
import com.fendelor.home.viewmodel.profile.user.UserCallHistoryViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

private class MoveToHomePageAction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function0<Any?> {
    override fun invoke() {
        (receiver as UserCallHistoryViewModel).postSideEffect2(UserCallHistorySideEffect.MoveToHomePage)
    }
}
