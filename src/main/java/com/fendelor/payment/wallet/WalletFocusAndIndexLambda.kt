/*
 * Two callbacks, chosen by kind. Kind 0 copies FocusState.a() into the MutableState held by a
 * Ref.ObjectRef. Any other kind applies a chosen index to UserPaymentMethodsViewModel: it updates
 * the state first and then the pay-enabled state.
 */
package com.fendelor.payment.wallet

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import com.fendelor.home.viewmodel.user.PendingEventsCallable
import com.fendelor.payment.viewmodel.UserPaymentMethodsViewModel
import kotlin.jvm.internal.Ref

class WalletFocusAndIndexLambda(
    val target: Any?,
    val kind: Int,
) : Function1<Any?, Any?> {

    override fun invoke(arg0: Any?): Any? =
        when (kind) {
            0 -> {
                // focus flag -> captured MutableState
                @Suppress("UNCHECKED_CAST")
                val state = target as Ref.ObjectRef<MutableState<Boolean>>
                val isFocused = (arg0 as FocusState).a()
                state.element.value = isFocused
                Unit
            }

            else -> {
                // applies a changed index to the view model state
                val viewModel = target as UserPaymentMethodsViewModel
                val index = arg0 as Int
                val stateFlow = viewModel.state
                // The update runs when the index differs from selectedIndex or is below the saved
                // card count. With selectedIndex 2 and three saved cards, index 2 still updates.
                // With selectedIndex 5 and three cards, index 5 does not.
                if (index != stateFlow.value.newPaymentState.selectedIndex || index < stateFlow.value.newPaymentState.savedCards.size) {
                    viewModel.updateState(
                        transform = PendingEventsCallable(index, 4),
                    )
                    viewModel.updatePayEnabledState()
                }
                Unit
            }
        }
}
