/*
 * Verifies a UPI ID through the repository and records the result in state, side effects and
 * analytics. A valid response stores the ID and details and disables verification before the
 * submit button is recalculated. An invalid response marks the UPI as invalid. Each path except
 * cancellation ends with logVerificationStatus, which receives the response only when one exists.
 */
package com.fendelor.payout.viewmodel

import com.fendelor.data.sideEffect.WithdrawMoneySideEffect
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.UpiVerifyException
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun WithdrawMoneyViewModel.onVerifyUpiClickBody(upiId: String) {
    try {
        val result = payoutRepository.verifyUpiId(upiId)
        result.onSuccess { response ->
            Log.d("WithdrawMoneyVM", "onVerifyUpiClick: $response")
            if (response != null) {
                val isValid = response.isValid
                if (isValid) {
                    updateState {
                        copy(
                            lastVerifiedUpi = upiId,
                            verifiedUpiDetails = response,
                            isVerifyEnabled = false
                        )
                    }
                    // A valid UPI whose KYC does not match still counts as verified. The keyboard
                    // is hidden before the not-linked dialog is shown and before the popup event
                    // is logged.
                    if (!response.isKycMatched) {
                        postSideEffect(WithdrawMoneySideEffect.HideKeyboard)
                        handleAction(WithdrawMoneyAction.ShowUpiNotLinkedDialog())
                        logUpiPanErrorPopupSeen()
                    }
                    // The submit button is recalculated only on the valid path, after
                    // lastVerifiedUpi has been stored.
                    updateSubmitButtonState()
                } else {
                    // Storing the invalid response in verifiedUpiDetails keeps its details in
                    // state alongside the INVALID_UPI button state.
                    updateState {
                        copy(
                            verifyButtonState = VerifyButtonState.INVALID_UPI,
                            verifiedUpiDetails = response
                        )
                    }
                }
                logVerificationStatus(response)

            } else {
                // A null body is treated as an unusable ID, not as a network problem, so the
                // button goes to UNKNOWN.
                Log.d("WithdrawMoneyVM", "onVerifyUpiClick: null response")
                updateState {
                    copy(
                        verifyButtonState = VerifyButtonState.UNKNOWN
                    )
                }
                postSideEffect(WithdrawMoneySideEffect.ShowToastSideEffect("Please enter a valid UPI ID."))
                logVerificationStatus(null)
            }
        }.onFailure { throwable ->
            Log.d("WithdrawMoneyVM", "onVerifyUpiClick: onFailure")
            updateState { reduceUpiVerifyState(throwable) }
            postSideEffect(
                WithdrawMoneySideEffect.ShowToastSideEffect(
                    throwable.message ?: ""
                )
            )
            logVerificationStatus(null)
        }

    } catch (e: UpiVerifyException) {
        Log.d("WithdrawMoneyVM", "onVerifyUpiClick: exception")
        // A thrown UpiVerifyException goes through the same reducer as a returned failure, but its
        // toast uses errorMessage with the network-error fallback.
        updateState { reduceUpiVerifyState(e) }
        postSideEffect(
            WithdrawMoneySideEffect.ShowToastSideEffect(
                e.errorMessage ?: "Network error. Please try again."
            )
        )
        logVerificationStatus(null)
    } catch (e: Exception) {
        // CancellationException is an Exception, so it must be rethrown here. Otherwise cancelling
        // the scope would show a network error and log a failed verification.
        if (e is CancellationException) throw e
        Log.d("WithdrawMoneyVM", "onVerifyUpiClick: exception")
        updateState {
            copy(
                verifyButtonState = VerifyButtonState.NETWORK_ERROR,
            )
        }
        postSideEffect(WithdrawMoneySideEffect.ShowToastSideEffect("Network error. Please try again."))
        logVerificationStatus(null)
    }
}
