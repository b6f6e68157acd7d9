package com.fendelor.payment.wallet

import com.fendelor.payment.viewmodel.PaymentMethodAction

/**
 * Kinds other than 0 and 1 all wrap the String as a CVV update. Kind 0 forwards the String
 * unwrapped.
 */
class WalletActionDispatcher(
    val kind: Int,
    val onAction: Function1<Any?, Any?>,
) : Function1<Any?, Any?> {

    override fun invoke(arg0: Any?): Any? =
        when (kind) {
            0 -> {
                onAction(arg0 as String)
                Unit
            }

            1 -> {
                onAction(PaymentMethodAction.SelectSavedCard(arg0 as Int))
                Unit
            }

            else -> {
                onAction(PaymentMethodAction.UpdateCardCvv(arg0 as String))
                Unit
            }
        }
}
