/*
 * Routes an incoming value to onAction according to kind. Kind 0 passes a String on unchanged,
 * kind 1 wraps an Int in SelectSavedCard, and every other kind wraps a String in UpdateCardCvv.
 * Every branch returns Unit.
 */
package com.fendelor.payment.wallet

import com.fendelor.payment.viewmodel.PaymentMethodAction

class WalletActionDispatcher(
    val kind: Int,
    val onAction: Function1<Any?, Any?>,
) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? =
        when (kind) {
            0 -> {
                onAction(value as String)
                Unit
            }

            1 -> {
                onAction(PaymentMethodAction.SelectSavedCard(value as Int))
                Unit
            }

            else -> {
                onAction(PaymentMethodAction.UpdateCardCvv(value as String))
                Unit
            }
        }
}
