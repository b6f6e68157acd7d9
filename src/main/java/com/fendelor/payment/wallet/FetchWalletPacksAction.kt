/*
 * Zero-argument callback that calls fetchWalletPacks on the wrapped view model each time it runs.
 */
package com.fendelor.payment.wallet

import com.fendelor.payment.viewmodel.UserPaymentPacksViewModel

private class FetchWalletPacksAction(private val receiver: UserPaymentPacksViewModel) : Function0<Unit> {
    override fun invoke() {
        receiver.fetchWalletPacks()
    }
}
