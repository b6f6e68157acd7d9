/*
 * Wraps a UserHomeBaseViewModel as a one-argument function. It passes the given history button
 * text to updateState inside a StateTextUpdater built with 1.
 */
package com.fendelor.home.composable.history

import com.fendelor.home.viewmodel.user.StateTextUpdater
import com.fendelor.home.viewmodel.user.UserHomeBaseViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

private class HistoryButtonTextAction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<String, Unit> {
    override fun invoke(historyButton: String) {
        (receiver as UserHomeBaseViewModel).updateState(StateTextUpdater(historyButton, 1))
    }
}
