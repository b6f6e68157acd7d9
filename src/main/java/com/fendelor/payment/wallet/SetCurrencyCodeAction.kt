/*
 * One-argument callback that passes each received currency code straight to setCurrencyCode on the
 * wrapped view model.
 */
package com.fendelor.payment.wallet

import com.fendelor.payment.viewmodel.UserPaymentPacksViewModel

private class SetCurrencyCodeAction(private val receiver: UserPaymentPacksViewModel) : Function1<String, Unit> {
    override fun invoke(code: String) {
        receiver.setCurrencyCode(code)
    }
}
