/*
 * Debounces amount validation. Each call waits 500 ms and continues only if its requestId still
 * equals amountValidationVersion, so a newer edit within that window makes older calls return
 * early.
 */
package com.fendelor.payout.viewmodel

import com.fendelor.utilities.Log
import kotlinx.coroutines.delay

internal suspend fun WithdrawMoneyViewModel.validateAmountAfterDelay(
    requestId: Long,
    amount: String
) {
    delay(500L)
    if (requestId != amountValidationVersion) {
        Log.d("WithdrawMoneyVM", "onWithdrawalAmountChanged: skipping outdated request")
        return
    }

    Log.d("WithdrawMoneyVM", "onWithdrawalAmountChanged: validating new amount")
    validateWithdrawalAmount(requestId, amount)
}

private fun WithdrawMoneyViewModel.validateWithdrawalAmount(
    requestId: Long,
    amount: String
) {
    Log.d("WithdrawMoneyVM", "validateWithdrawalAmount: amount $amount, requestId $requestId")

    // The version is compared again before validation state is reset. The launch below still runs
    // on either outcome of this check.
    if (requestId == amountValidationVersion) {
        updateState {
            reduceWithdrawState(event = WithdrawMoneyEvent.ResetAmountValidation)
        }
    }

    launchCall {
        validateAmountAfterUserInput(requestId, amount)
    }
}
