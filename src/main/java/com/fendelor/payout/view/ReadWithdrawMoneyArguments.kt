/*
 * Forwards the screen's navigation arguments to the view model as a single ReadArguments action,
 * with upiId passed as selectedUpi and a null amount passed through unchanged.
 */
package com.fendelor.payout.view

import com.fendelor.payout.viewmodel.WithdrawMoneyAction
import com.fendelor.payout.viewmodel.WithdrawMoneyViewModel

internal fun readWithdrawMoneyArguments(
    viewModel: WithdrawMoneyViewModel,
    accountId: String,
    amount: Double?,
    upiId: String,
    kycSource: String,
) {
    viewModel.handleAction(
        WithdrawMoneyAction.ReadArguments(
            accountId = accountId,
            amount = amount,
            selectedUpi = upiId,
            kycSource = kycSource
        )
    )
}
