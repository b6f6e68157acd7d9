/*
 * Loads the user's withdrawal data and derives the UPI and KYC flags in state from whether the
 * returned upiId is non-empty. A null response body changes nothing. A returned failure and a
 * thrown exception each post their own toast.
 */
package com.fendelor.payout.viewmodel

import com.fendelor.data.sideEffect.WithdrawMoneySideEffect
import com.fendelor.utilities.Log
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun WithdrawMoneyViewModel.loadUserRelatedDataBody() {
    try {
        val result = payoutRepository.getWithdrawalRelatedData()
        result.onSuccess { response ->
            Log.d("WithdrawMoneyVM", "loadUserRelatedData: response $response")
            response?.let { balance ->
                val upiId = balance.upiId
                // All four flags come from this one value. An empty upiId gives isUpiVerified,
                // kycMatched and hasUpiId false and isKycInProgress true, and any non-empty ID
                // gives the reverse.
                val isUpiVerified = upiId.isNotEmpty()
                updateState {
                    copy(
                        balance = balance,
                        upiId = upiId,
                        isUpiVerified = isUpiVerified,
                        kycMatched = isUpiVerified,
                        hasUpiId = isUpiVerified,
                        isKycInProgress = !isUpiVerified
                    )
                }
                // The page-seen event is logged only when a non-null response arrives, and only
                // after the state has been updated with it.
                logWithdrawPageSeen(balance)
            }
        }.onFailure {
            postSideEffect(
                WithdrawMoneySideEffect.ShowToastSideEffect(
                    "Failed to load withdrawal data"
                )
            )
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so that it is not reported as a balance-loading failure.
        throw e
    } catch (e: Exception) {
        Log.d("WithdrawMoneyVM", "loadUserRelatedData: failed")
        postSideEffect(
            WithdrawMoneySideEffect.ShowToastSideEffect(
                "Failed to load balance"
            )
        )
    }
}
