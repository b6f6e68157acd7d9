/*
 * Returns a remembered expiry callback that turns raw input into an MMYY digit string. It pads or
 * caps the month, appends up to two year digits, stores the result in the entry state and fires
 * one "expiry_date" tracking event.
 */
package com.fendelor.payment.wallet

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.fendelor.payment.viewmodel.AddNewCardViewModel

@Composable
internal fun rememberExpiryDateChangeHandler(
    viewModel: AddNewCardViewModel,
): (String) -> Unit = remember(viewModel) {
    { changedString ->
        val first4Str = changedString.filter { it.isDigit() }.take(4)
        var firstPart = ""
        // Normalize the month to two digits, capped at 12
        if (first4Str.isNotEmpty()) {
            val firstDigit = first4Str[0]
            // A first digit of 2 to 9 can only be a one-digit month, so "7" becomes "07".
            if (firstDigit > '1') {
                firstPart = "0$firstDigit"
            } else if (first4Str.length == 1) {
                firstPart = firstDigit.toString()
            } else {
                val secondDigit = first4Str[1]
                // A month starting with 1 but above 12 is clamped, so "15" becomes "12".
                if (firstDigit == '1' && secondDigit > '2') {
                    firstPart = "12"
                } else {
                    val builder = StringBuilder()
                    builder.append(firstDigit)
                    builder.append(secondDigit)
                    firstPart = builder.toString()
                }
            }
        }
        // The year digits start after the month digits typed: one for a padded month, else two.
        val consumed = if (first4Str.isNotEmpty() && first4Str[0] > '1') 1 else firstPart.length
        // For example, "725" consumes 1 digit, leaving year "25", so the result is "0725". "1530"
        // gives month "12", consumes 2 digits, leaving year "30", so the result is "1230".
        val secondPartStr = if (first4Str.length > consumed)
            first4Str.substring(consumed)
        else ""
        firstPart += secondPartStr.take(2)
        viewModel.updateState {
            it.copy(paymentEntryDetail = it.paymentEntryDetail.copy(expiryDate = firstPart))
        }
        viewModel.onCardNumberChanged()
        // isBinLookupDone guards a one-time "expiry_date" tracking event.
        if (!viewModel.isBinLookupDone && firstPart.isNotEmpty()) {
            viewModel.isBinLookupDone = true
            viewModel.trackAction("expiry_date")
        }
    }
}
