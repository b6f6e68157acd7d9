/*
 * Routes a back press to the call-history view model's onBackPressed, either through invoke or
 * through a function-reference object bound to that view model.
 */
package com.fendelor.home.composable.history

import com.fendelor.home.viewmodel.profile.user.UserCallHistoryViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

internal class OnBackPressedAction(
    private val viewModel: UserCallHistoryViewModel,
) {
    operator fun invoke() {
        viewModel.onBackPressed()
    }
}

private class OnBackPressedReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function0<Any?> {
    /**
     * The bound receiver is cast; any receiver that is not a UserCallHistoryViewModel throws
     * ClassCastException.
     */
    override fun invoke() {
        (receiver as UserCallHistoryViewModel).onBackPressed()
    }
}
