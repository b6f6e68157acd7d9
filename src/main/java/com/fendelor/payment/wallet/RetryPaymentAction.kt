/*
 * Returns a remembered retry callback that calls initPayment with the sku code, payment reference
 * and flag stored on the view model at the time of the tap.
 */
package com.fendelor.payment.wallet

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.fendelor.payment.viewmodel.AddNewCardViewModel

@Composable
internal fun rememberRetryPaymentAction(
    viewModel: AddNewCardViewModel,
): () -> Unit = remember(viewModel) {
    { viewModel.initPayment(viewModel.skuCode, viewModel.pendingPaymentRef, viewModel.isPaymentInProgress) }
}
