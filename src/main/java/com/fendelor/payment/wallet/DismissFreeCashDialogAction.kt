/*
 * Zero-argument callback that calls dismissFreeCashDialog on the wrapped view model each time it
 * runs.
 */
package com.fendelor.payment.wallet

import com.fendelor.payment.viewmodel.UserPaymentPacksViewModel

private class DismissFreeCashDialogAction(private val receiver: UserPaymentPacksViewModel) : Function0<Unit> {
    override fun invoke() {
        receiver.dismissFreeCashDialog()
    }
}
