/*
 * Turns each text change in one withdraw form field into a view-model action, acting as a plain
 * (String) -> Unit callback.
 */
package com.fendelor.payout.view

import com.fendelor.payout.viewmodel.WithdrawMoneyAction
import com.fendelor.payout.viewmodel.WithdrawMoneyViewModel

/**
 * inputField is fixed at construction, so an instance always emits the same kind of action.
 */
class WithdrawInputHandler(
    private val viewModel: WithdrawMoneyViewModel,
    private val inputField: Int
) : (String) -> Unit {

    override fun invoke(value: String) {
        val action = when (inputField) {
            // Withdrawal amount input
            0 -> WithdrawMoneyAction.OnWithdrawalAmountChanged(value)
            // Any other field is the UPI id input
            else -> WithdrawMoneyAction.OnUpiIdChanged(value)
        }
        
        viewModel.handleAction(action)
    }
}
