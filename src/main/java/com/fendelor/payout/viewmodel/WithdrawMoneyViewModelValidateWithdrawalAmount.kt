/*
 * Asks payoutRepository to validate an amount against the UPI ID currently in state and writes the
 * returned TDS text, credit amount and breakdown into state. Each call carries a requestId
 * compared with amountValidationVersion, so only the latest request may change state or show a
 * toast. Failure results and thrown exceptions both stop the spinner but show different toasts.
 * CancellationException is rethrown rather than treated as an error.
 */
package com.fendelor.payout.viewmodel

import com.fendelor.data.sideEffect.WithdrawMoneySideEffect
import com.fendelor.utilities.Log
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun WithdrawMoneyViewModel.validateWithdrawalAmount(amount: String, requestId: Long) {
    try {
        // The UPI ID is read from state when the call starts, not when the response arrives.
        val result = payoutRepository.validateWithdrawalAmount(upiId = state.value.upiId, amount = amount)
        result.onSuccess { response ->
            Log.d("WithdrawMoneyVM", "validateWithdrawalAmount: response $response, requestId $requestId")
            // Only the latest request may update the state; older responses are dropped.
            if (requestId == amountValidationVersion) {
                // A null success response only stops the spinner, keeping whatever breakdown was
                // shown before.
                if (response != null) {
                    updateState {
                        copy(
                            tdsText = "${response.tdsPercentage}% TDS charges levied on all cashouts. ",
                            creditAmount = response.creditAmount,
                            creditBreakdown = response,
                            isAmountValidating = false,
                        )
                    }
                } else {
                    Log.d("WithdrawMoneyVM", "validateWithdrawalAmount: null response")
                    updateState { copy(isAmountValidating = false) }
                }
            } else {
                // An outdated response leaves isAmountValidating alone, since the newer request
                // still owns the spinner.
                Log.d("WithdrawMoneyVM", "validateWithdrawalAmount: ignoring outdated response")
            }
        }.onFailure { throwable ->
            Log.d("WithdrawMoneyVM", "validateWithdrawalAmount: failed, requestId $requestId")
            // A failed result shows "Failed to validate amount", unlike the network toast used for
            // thrown exceptions.
            if (requestId == amountValidationVersion) {
                updateState { copy(isAmountValidating = false) }
                postSideEffect(WithdrawMoneySideEffect.ShowToastSideEffect("Failed to validate amount"))
            }
        }
    } catch (e: CancellationException) {
        // Rethrowing lets cancellation propagate; the generic catch below would otherwise swallow
        // it and show a network error toast.
        throw e
    } catch (e: Exception) {
        // Other exceptions thrown inside this block land here, under the same version check.
        Log.d("WithdrawMoneyVM", "validateWithdrawalAmount: exception, requestId $requestId")
        if (requestId == amountValidationVersion) {
            updateState { copy(isAmountValidating = false) }
            postSideEffect(WithdrawMoneySideEffect.ShowToastSideEffect("Network error. Please try again."))
        }
    }
}
