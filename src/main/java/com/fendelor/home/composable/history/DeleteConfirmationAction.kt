/*
 * Wraps a UserCallHistoryViewModel receiver as a no-argument function that calls its
 * onDeleteConfirmation.
 */
package com.fendelor.home.composable.history

import com.fendelor.home.viewmodel.profile.user.UserCallHistoryViewModel
import kotlin.jvm.internal.AdaptedFunctionReference

private class DeleteConfirmationAction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String,
    signature: String,
    flags: Int,
) : AdaptedFunctionReference(arity, receiver, owner, name, signature, flags), Function0<Any?> {
    override fun invoke() {
        (receiver as UserCallHistoryViewModel).onDeleteConfirmation()
    }
}
