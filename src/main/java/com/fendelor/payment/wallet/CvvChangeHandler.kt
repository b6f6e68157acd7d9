/*
 * Returns a remembered CVV callback that keeps at most three digits, stores them in the entry
 * state and reruns the view model's change handling.
 */
package com.fendelor.payment.wallet

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.fendelor.payment.viewmodel.AddNewCardViewModel

@Composable
internal fun rememberCvvChangeHandler(
    viewModel: AddNewCardViewModel,
): (String) -> Unit = remember(viewModel) {
    { changedString ->
        val newCvv = changedString.filter { it.isDigit() }.take(3)
        viewModel.updateState { it.copy(paymentEntryDetail = it.paymentEntryDetail.copy(cvv = newCvv)) }
        viewModel.onCardNumberChanged()
        // backPressOnJuspay guards a one-time "cvv" tracking event.
        if (!viewModel.backPressOnJuspay && newCvv.isNotEmpty()) {
            viewModel.backPressOnJuspay = true
            viewModel.trackAction("cvv")
        }
    }
}
