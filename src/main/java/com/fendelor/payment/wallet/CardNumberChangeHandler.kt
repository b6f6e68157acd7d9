/*
 * Returns a remembered card-number callback. It keeps digits only, at most 16, and stores them in
 * the entry state. It fires one "card" tracking event, and once a Juspay client token exists it
 * asks the payment delegate for the card brand.
 */
package com.fendelor.payment.wallet

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.fendelor.payment.viewmodel.AddNewCardViewModel
import com.fendelor.utilities.Log

@Composable
internal fun rememberCardNumberChangeHandler(
    viewModel: AddNewCardViewModel,
): (String, Boolean) -> Unit = remember(viewModel) {
    { changedString, brandFetch ->
        val newCardNumber = changedString.filter { it.isDigit() }.take(16)
        viewModel.updateState { it.copy(paymentEntryDetail = it.paymentEntryDetail.copy(cardNumber = newCardNumber)) }
        viewModel.onCardNumberChanged()
        Log.d("AddNewCardViewModel", "AddNewCardViewModel: digits only, length ${newCardNumber.length}")
        // isSaveCardEnabled works here as a guard: trackAction("card") fires only while the flag
        // is false, and then the flag is set.
        if (!viewModel.isSaveCardEnabled && newCardNumber.isNotEmpty()) {
            viewModel.isSaveCardEnabled = true
            viewModel.trackAction("card")
        }
        val state = viewModel.state.value
        if (state.juspayClientToken.isEmpty()) {
            Log.d("AddNewCardViewModel", "AddNewCardViewModel: onCardNumberChanged clientToken is null")
        } else {
            // A lookup runs at exactly six digits or whenever brandFetch is true. For example,
            // "4111 11" becomes "411111", which has length 6, so the lookup runs. With 7 to 16
            // digits and brandFetch false, nothing runs and the earlier brand stays.
            if (newCardNumber.length == 6 || brandFetch) {
                Log.d("AddNewCardViewModel", "AddNewCardViewModel: calling to fetch card brand")
                viewModel.paymentDelegate.fetchCardBrand(
                    cardBin = newCardNumber,
                    mJuspayClientToken = state.juspayClientToken
                )
            } else if (newCardNumber.length < 6) {
                Log.d("AddNewCardViewModel", "AddNewCardViewModel: digits less than six, setting brand icon null")
                viewModel.updateState { it.copy(cardBrand = null) }
            }
        }
    }
}
