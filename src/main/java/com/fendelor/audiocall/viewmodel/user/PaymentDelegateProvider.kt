/*
 * Supplies an INewPaymentDelegate when invoked. If the view model is a KoinScopeComponent, the
 * delegate comes from the view model's own Koin scope. Otherwise it comes from the global Koin
 * root scope.
 */
package com.fendelor.audiocall.viewmodel.user

import com.fendelor.payment.paymentdelegate.INewPaymentDelegate
import kotlin.jvm.internal.Reflection
import org.koin.core.component.KoinScopeComponent
import org.koin.core.context.GlobalContext

class PaymentDelegateProvider(
    val viewModel: UserCallViewModel
) : () -> INewPaymentDelegate {
    override fun invoke(): INewPaymentDelegate {
        return if (viewModel is KoinScopeComponent)
            viewModel.scope.get(Reflection.getOrCreateKotlinClass(INewPaymentDelegate::class.java), null, null)
        else
            GlobalContext.get().scopeRegistry.rootScope.get(Reflection.getOrCreateKotlinClass(INewPaymentDelegate::class.java), null, null)
    }
}
