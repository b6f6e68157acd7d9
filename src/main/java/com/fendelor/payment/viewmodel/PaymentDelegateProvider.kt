package com.fendelor.payment.viewmodel

import com.fendelor.payment.paymentdelegate.INewPaymentDelegate
import org.koin.core.component.KoinScopeComponent
import org.koin.core.context.GlobalContext

/**
 * Lazy provider for the payment delegate.
 * Resolves it from the view model's Koin scope, or from the global Koin instance otherwise.
 */
class PaymentDelegateProvider(
    private val viewModel: UserPaymentMethodsViewModel
) : () -> INewPaymentDelegate {
    override fun invoke(): INewPaymentDelegate {
        // Typed as Any so the check below is a runtime test of whether the view model carries its
        // own Koin scope.
        val component: Any = viewModel
        return if (component is KoinScopeComponent) {
            component.scope.get()
        } else {
            GlobalContext.get().get()
        }
    }
}
