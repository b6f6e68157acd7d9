/*
 * Submits a withdrawal request built from the current state's UPI ID and its amount text converted
 * to paise, then turns the outcome into a button state plus toast or navigation side effects. The
 * repository returns a Result. A failure is split by exception type. A success with a non-null
 * body is handed to onWithdrawalRequestSuccess. A success with a null body is treated as a failure
 * of unknown cause.
 */
package com.fendelor.payout.viewmodel

import com.fendelor.data.data.payout.WithdrawAmountRequest
import com.fendelor.data.sideEffect.WithdrawMoneySideEffect
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.InvalidUpiIdException
import com.fendelor.utilities.exceptions.PayoutWithdrawException
import com.fendelor.utilities.extension.parseAmountToPaise
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun WithdrawMoneyViewModel.confirmWithdrawRequestBody() {
    val failureMessage = "Failed to submit withdrawal request"

    try {
        // The local shadows the state property, so the request is built from one snapshot even if
        // state changes while the call is suspended.
        val state = state.value
        Log.d("WithdrawMoneyVM", "confirmWithdrawRequest: about to call API, current state $state")

        val result = payoutRepository.submitWithdrawalRequest(
            WithdrawAmountRequest(
                upiId = state.upiId,
                amountRequestedPaise = state.withdrawalAmount.parseAmountToPaise()
            )
        )
        result.onFailure { throwable ->
            when (throwable) {
                is InvalidUpiIdException -> {
                    // An invalid UPI ID is handed to reduceWithdrawState with the exception, and
                    // no toast or navigation is posted on this branch.
                    updateState {
                        reduceWithdrawState(throwable = throwable)
                    }
                }
                is PayoutWithdrawException -> {
                    updateState {
                        copy(buttonState = ButtonState.BAL_NO)
                    }
                    // The toast falls back to the shared failure message when errorMessage is
                    // null. It is posted before NavigateBack, so the screen receives both effects
                    // in that order.
                    postSideEffect(WithdrawMoneySideEffect.ShowToastSideEffect(throwable.errorMessage ?: failureMessage))
                    postSideEffect(WithdrawMoneySideEffect.NavigateBack)
                }
                else -> {
                    updateState {
                        // Unlike the payout exception branch, this one keeps the user on the
                        // screen and shows the throwable's own message or the fallback.
                        copy(buttonState = ButtonState.GENERIC_ERROR)
                    }
                    postSideEffect(WithdrawMoneySideEffect.ShowToastSideEffect(throwable.message ?: failureMessage))
                }
            }
        }.onSuccess { response ->
            if (response != null) {
                Log.d("WithdrawMoneyVM", "confirmWithdrawRequest: result is success $response")
                onWithdrawalRequestSuccess()
            } else {
                Log.d("WithdrawMoneyVM", "confirmWithdrawRequest: result not success")
                // A successful Result whose body is null is not treated as success, so
                // onWithdrawalRequestSuccess is skipped.
                updateState {
                    copy(buttonState = ButtonState.UNKNOWN)
                }
                postSideEffect(
                    WithdrawMoneySideEffect.ShowToastSideEffect(
                        failureMessage
                    )
                )
            }
        }
    } catch (e: CancellationException) {
        // Without this rethrow, the generic handler below would catch cancellation of the scope
        // and report it as a network error.
        throw e
    } catch (e: Exception) {
        // Exceptions thrown by the call, rather than returned as a failure, are reported as a
        // network error, except cancellation, which is rethrown.
        Log.d("WithdrawMoneyVM", "confirmWithdrawRequest: exception")
        updateState {
            copy(buttonState = ButtonState.NETWORK_ERROR)
        }
        postSideEffect(
            WithdrawMoneySideEffect.ShowToastSideEffect(
                "Network error. Please try again."
            )
        )
    }
}
