/*
 * Zero-argument callback forwarding every invocation to navigateBack on the wrapped view model.
 */
package com.fendelor.payment.wallet

import com.fendelor.payment.viewmodel.UserPaymentPacksViewModel

private class NavigateBackAction(private val receiver: UserPaymentPacksViewModel) : Function0<Unit> {
    override fun invoke() {
        receiver.navigateBack()
    }
}
