/*
 * Returns a remembered payment-start callback. It reads skuCode, pendingPaymentRef and
 * isPaymentInProgress from the view model each time it is invoked, not when it is remembered.
 */
package com.fendelor.payment.wallet

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.fendelor.payment.viewmodel.AddNewCardViewModel

@Composable
internal fun rememberInitPaymentAction(
    viewModel: AddNewCardViewModel,
): () -> Unit = remember(viewModel) {
    { viewModel.initPayment(viewModel.skuCode, viewModel.pendingPaymentRef, viewModel.isPaymentInProgress) }
}
