/*
 * Hands the view model's updateState a PaymentStateUpdater built from the given source string and
 * a fixed number.
 */
package com.fendelor.payment.wallet

import com.fendelor.payment.viewmodel.PaymentStateUpdater
import com.fendelor.payment.viewmodel.UserPaymentPacksViewModel

private fun setPaymentSource(viewModel: UserPaymentPacksViewModel, source: String) {
    viewModel.updateState(PaymentStateUpdater(source, 17))
}
