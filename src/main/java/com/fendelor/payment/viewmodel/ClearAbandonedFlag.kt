/*
 * Delegates to paymentRuntimeState.clearTerminal(), used after successful or failed payments.
 */
package com.fendelor.payment.viewmodel

internal suspend fun clearAbandonedFlag(viewModel: UserPaymentMethodsViewModel) {
    viewModel.paymentRuntimeState.clearTerminal()
}
