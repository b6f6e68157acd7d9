/*
 * Wraps the ViewModel as a plain function value, so UI code can pass it wherever a
 * PaymentMethodAction callback is expected.
 */
package com.fendelor.payment.wallet

import com.fendelor.payment.viewmodel.PaymentMethodAction
import com.fendelor.payment.viewmodel.UserPaymentMethodsViewModel

/** Dispatches a [PaymentMethodAction] to the ViewModel. */
internal class PaymentMethodActionHandler(
    private val viewModel: UserPaymentMethodsViewModel
) : Function1<PaymentMethodAction, Unit> {

    /**
     * Forwards each action unchanged to performAction.
     */
    override fun invoke(action: PaymentMethodAction) {
        viewModel.performAction(action)
    }
}
