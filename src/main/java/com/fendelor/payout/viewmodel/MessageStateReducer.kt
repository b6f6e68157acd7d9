/*
 * Kind 0 stores message as the PAN in a KycVerificationState, clears panError and sets
 * submitButtonState to 1. Any other kind writes message into a WithdrawMoneyState balance label
 * followed by a literal "0", so "12.5" becomes "Avl. balance: 12.50".
 */
package com.fendelor.payout.viewmodel

import com.fendelor.payout.viewmodel.WithdrawMoneyViewModel.WithdrawMoneyState

class MessageStateReducer(val message: String, private val kind: Int) : (Any) -> Any {
    override fun invoke(state: Any): Any = when (kind) {
        0 -> (state as KycVerificationState).copy(
            panNumber = message,
            panError = "",
            submitButtonState = 1,
        )
        else -> {
            (state as WithdrawMoneyState).copy(availableBalanceString = "Avl. balance: $message${"0"}")
        }
    }
}
